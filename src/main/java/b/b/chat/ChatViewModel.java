/*
 * Backs a chat screen for one match. It listens to that match's Firestore message collection and
 * sends text or GIF messages through the sendMessageToUser callable function. subscribeToMatch
 * registers a MessagesListener whose handler turns parsed messages into MessageRowItem lists with
 * buildChatItems. The first snapshot fills allMessages and each later one fills newMessages.
 * Outgoing messages are pushed into newMessages by publishMessage before the remote call starts,
 * and the listener registration is held until the next subscription or onCleared.
 */
package b.b.chat;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.messages.model.MessageRowItem;
import app.gender.MessageDirection;
import app.location2.LocationViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;

import app.extensions.ViewExtensions;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.functions.FirebaseFunctions;

import com.quarinix.apiModel.Message;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.SendMessageRequest;
import com.quarinix.messageList.model.MatchItem;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ChatViewModel extends LocationViewModel {
    /**
     * Match whose messages are shown; it also supplies the identifiers placed in outgoing
     * requests.
     */
    public MatchItem currentMatch;
    /**
     * Set by subscribeToMatch from PrefsStore; buildChatItems compares each sender against it to
     * choose SENT or RECEIVED.
     */
    public String currentUserId;
    /**
     * Stays false until the handler has published the first full snapshot, and is reset on each
     * new subscription.
     */
    public boolean initialLoaded;
    /**
     * Active snapshot listener; it is removed before a new one is added and when the view model is
     * cleared.
     */
    public ListenerRegistration listenerRegistration;
    /**
     * Used as the name on every row that buildChatItems creates.
     */
    public String matchName;
    /**
     * Full history, set once per subscription from the first snapshot.
     */
    public final MutableLiveData<List<MessageRowItem>> allMessages = new MutableLiveData<>();
    /**
     * Incremental rows: changes from later snapshots plus messages published locally on send.
     */
    public final MutableLiveData<List<MessageRowItem>> newMessages = new MutableLiveData<>();
    public String userFirstName;
    public String userImageUrl;

    /**
     * The sender name and image for outgoing requests are read once here from the stored user;
     * both stay null if no user is stored.
     */
    public ChatViewModel(Application application) {
        super(application);
        User user = PrefsStore.INSTANCE.getUser(getApp2());
        String imageUrl = null;
        this.userFirstName = user != null ? user.getFirstName() : null;
        if (user != null) {
            imageUrl = user.getImageUrl();
        }
        this.userImageUrl = imageUrl;
    }

    public final LiveData<List<MessageRowItem>> getAllMessages() {
        return this.allMessages;
    }

    public final LiveData<List<MessageRowItem>> getNewMessages() {
        return this.newMessages;
    }

    public final void subscribeToMatch(MatchItem matchItem) {
        // currentMatch is replaced even by null, but matchName and currentUserId keep their old
        // values in that case.
        this.currentMatch = matchItem;
        if (matchItem != null) {
            Application application = getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplication()");
            this.matchName = matchItem.getName();
            this.currentUserId = PrefsStore.INSTANCE.getUserId(application);
        }
        // The first update fills the whole history, later ones deliver only the changes
        final class MessagesHandler extends Lambda implements Function2 {
            @Override
            public Object invoke(Object first, Object second) {
                List allMessageList = (List) first;
                List newMessageList = (List) second;
                if (allMessageList == null) {
                    Intrinsics.checkNotNullParameter(allMessageList, "allMessages");
                    throw null;
                }
                if (newMessageList == null) {
                    Intrinsics.checkNotNullParameter(newMessageList, "newMessages");
                    throw null;
                }
                ChatViewModel viewModel = ChatViewModel.this;
                // setValue requires the main thread, which is where Firestore delivers snapshot
                // events by default.
                if (!viewModel.initialLoaded) {
                    viewModel.allMessages.setValue(viewModel.buildChatItems(allMessageList));
                    viewModel.initialLoaded = true;
                } else {
                    viewModel.newMessages.setValue(viewModel.buildChatItems(newMessageList));
                }
                return Unit.INSTANCE;
            }

            public MessagesHandler() {
                super(2);
            }
        }
        MessagesHandler handler = new MessagesHandler();
        // Without a match there is no message collection to listen to.
        if (this.currentMatch == null || this.currentMatch.getMatchIdentifier() == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("user_messages/");
        MatchItem matchItem2 = this.currentMatch;
        stringBuilder.append(matchItem2 != null ? matchItem2.getMatchIdentifier() : null);
        stringBuilder.append("/messages");
        // Example: a match identifier of abc gives the path user_messages/abc/messages.
        String path = stringBuilder.toString();
        // Removing the old registration first keeps two listeners from feeding the same LiveData.
        // Clearing initialLoaded makes the new listener's first snapshot refill allMessages.
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
        this.initialLoaded = false;
        this.listenerRegistration = FirebaseFirestore.getInstance().collection(path).addSnapshotListener(new MessagesListener(handler));
    }

    /**
     * Sends a GIF by media id with no text. The row is shown locally at once, then
     * sendMessageToUser is called with the request converted to a map, and both result listeners
     * ignore the outcome.
     */
    public final void sendGiphyMessage(String giphyMediaId) {
        if (giphyMediaId == null) {
            Intrinsics.checkNotNullParameter(giphyMediaId, "giphyMediaId");
            throw null;
        }
        SendMessageRequest sendMessageRequest = new SendMessageRequest(
                this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null, null,
                this.currentMatch != null ? this.currentMatch.getOtherUserId() : null, this.userFirstName,
                this.userImageUrl, this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null,
                PrefsStore.INSTANCE.getUserId(getApp2()), giphyMediaId, null, 258, null);
        // Publishing before the call lets the sent row appear without waiting for the server.
        publishMessage(sendMessageRequest);
        Task task = FirebaseFunctions.getInstance().getHttpsCallable("sendMessageToUser").call(JsonMapper.INSTANCE.toMap(sendMessageRequest));
        task.addOnSuccessListener(new SendGiphySuccessListener());
        Intrinsics.checkNotNullExpressionValue(task, "FirebaseFunctions.getIns\u2026{\n\t\t\t\tlistener(true)\n\t\t\t}");
        ViewExtensions.addFailureHandler(task, new SendGiphyFailureListener());
    }

    /**
     * The message is trimmed only to test for emptiness; the untrimmed text is what gets sent, so
     * " hi " goes out as " hi ".
     */
    public final void sendTextMessage(String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(message, "message");
            throw null;
        }
        // Text that becomes empty after trimming is dropped and nothing is sent.
        if (StringsKt.trim(message).toString().length() == 0) {
            return;
        }
        String userId = PrefsStore.INSTANCE.getUserId(getApp2());
        SendMessageRequest sendMessageRequest = new SendMessageRequest(
                this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null, message,
                this.currentMatch != null ? this.currentMatch.getOtherUserId() : null, this.userFirstName,
                this.userImageUrl, this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null,
                userId, null, null, 384, null);
        publishMessage(sendMessageRequest);
        Task task = FirebaseFunctions.getInstance().getHttpsCallable("sendMessageToUser").call(JsonMapper.INSTANCE.toMap(sendMessageRequest));
        task.addOnSuccessListener(new SendTextSuccessListener());
        Intrinsics.checkNotNullExpressionValue(task, "FirebaseFunctions.getIns\u2026{\n\t\t\t\tlistener(true)\n\t\t\t}");
        ViewExtensions.addFailureHandler(task, new SendTextFailureListener());
    }

    public final MatchItem getCurrentMatch() {
        return this.currentMatch;
    }

    /**
     * Stops Firestore updates once the view model is cleared, so the handler no longer writes to
     * the LiveData.
     */
    @Override
    public void onCleared() {
        ListenerRegistration registration = this.listenerRegistration;
        if (registration != null) {
            registration.remove();
        }
    }

    /**
     * Builds a single SENT, ADDED row carrying the request's text, id and GIF id, with no image,
     * name or timestamp, then replaces newMessages with that one-row list.
     */
    public final void publishMessage(SendMessageRequest sendMessageRequest) {
        this.newMessages.setValue(ViewExtensions.listOf(new MessageRowItem(null, null, null, sendMessageRequest.getMessage(), MessageDirection.SENT, DocumentChange.Type.ADDED, sendMessageRequest.getId(), null, 1, sendMessageRequest.getGiphyId(), 135)));
    }

    /**
     * Maps Firestore messages to rows in input order; an empty list yields an empty list with no
     * receiver id.
     */
    public final List<MessageRowItem> buildChatItems(List<Message> list) {
        String receiverId;
        List<MessageRowItem> arrayList = new ArrayList<>();
        Message message = (Message) CollectionsKt.firstOrNull(list);
        User user = PrefsStore.INSTANCE.getUser(getApplication());
        String id = user != null ? user.getId() : null;
        if (message != null) {
            // The other participant's id comes from the first message alone: its receiver if the
            // stored user sent it, otherwise its sender. Every row gets that same value.
            receiverId = Intrinsics.areEqual((Object) message.getSenderId(), (Object) id) ? message.getReceiverId() : message.getSenderId();
        } else {
            receiverId = null;
        }
        for (Message message2 : list) {
            // Direction is decided against currentUserId, while the receiver above is decided
            // against the stored user's id; both come from PrefsStore.
            MessageDirection messageDirection = Intrinsics.areEqual((Object) currentUserId, (Object) message2.getSenderId()) ? MessageDirection.SENT : MessageDirection.RECEIVED;
            String senderImgUrl = message2.getSenderImgUrl();
            String name = matchName;
            // A missing match name becomes an empty string, so rows get a non-null name.
            if (name == null) {
                name = "";
            }
            arrayList.add(new MessageRowItem(senderImgUrl, name, message2.getTimestamp(), message2.getMessage(), messageDirection, message2.getChangeType(), message2.getId(), receiverId, 0, message2.getGiphyId(), 256));
        }
        return arrayList;
    }
}
