package b.b.chat;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.messages.model.MessageRowItem;
import app.gender.MessageDirection;
import app.location2.LocationViewModel;
import app.util.JsonMapper;
import app.util.PrefsStore;

import b.h.a.c.o.h;
import b.h.d.q.m.a.t1;
import b.h.d.y.l0.g0;
import b.h.d.y.o_2;
import b.h.d.y.v_2;

import com.quarinix.apiModel.Message;
import com.quarinix.apiModel.User;
import com.quarinix.apiModel.request.SendMessageRequest;
import com.quarinix.messageList.model.MatchItem;

import java.util.ArrayList;
import java.util.List;

import n.o.s_2;

import u.n_2;
import u.r.b.c;
import u.r.c.j;
import u.r.c.k;
import app.text.filter.f;

/**
 * Listens to one match's message collection and exposes the full history and later changes as
 * separate LiveData.
 */
public final class ChatViewModel extends LocationViewModel {
    public MatchItem currentMatch;
    public String currentUserId;
    public boolean initialLoaded;
    public v_2 listenerRegistration;
    public String matchName;
    public final s_2<List<MessageRowItem>> allMessages = new s_2<>();
    public final s_2<List<MessageRowItem>> newMessages = new s_2<>();
    public String userFirstName;
    public String userImageUrl;

    /**
     * Sender name and image are read once here; both stay null when no user is stored, and
     * outgoing requests carry them as they are.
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
        this.currentMatch = matchItem;
        if (matchItem != null) {
            Application application = d();
            j.a(application, "getApplication()");
            this.matchName = matchItem.getName();
            this.currentUserId = PrefsStore.INSTANCE.getUserId(application);
        }
        // The first update fills the whole history, later ones deliver only the changes
        final class MessagesHandler extends k implements c {
            @Override
            public Object a(Object first, Object second) {
                List allMessageList = (List) first;
                List newMessageList = (List) second;
                if (allMessageList == null) {
                    j.a("allMessages");
                    throw null;
                }
                if (newMessageList == null) {
                    j.a("newMessages");
                    throw null;
                }
                ChatViewModel viewModel = ChatViewModel.this;
                if (!viewModel.initialLoaded) {
                    viewModel.allMessages.b(viewModel.buildChatItems(allMessageList));
                    viewModel.initialLoaded = true;
                } else {
                    viewModel.newMessages.b(viewModel.buildChatItems(newMessageList));
                }
                return n_2.a;
            }

            public MessagesHandler() {
                super(2);
            }
        }
        MessagesHandler handler = new MessagesHandler();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("user_messages/");
        MatchItem matchItem2 = this.currentMatch;
        // With no current match this appends the text "null", giving
        // "user_messages/null/messages".
        stringBuilder.append(matchItem2 != null ? matchItem2.getMatchIdentifier() : null);
        stringBuilder.append("/messages");
        String path = stringBuilder.toString();
        v_2 registration = this.listenerRegistration;
        // The previous registration is handled first, so at most one listener is attached.
        if (registration != null) {
            ((g0) registration).a();
        }
        this.listenerRegistration = o_2.b().a(path).a(new MessagesListener(handler));
    }

    public final void sendGiphyMessage(String giphyMediaId) {
        if (giphyMediaId == null) {
            j.a("giphyMediaId");
            throw null;
        }
        SendMessageRequest sendMessageRequest = new SendMessageRequest(
                this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null, null,
                this.currentMatch != null ? this.currentMatch.getOtherUserId() : null, this.userFirstName,
                this.userImageUrl, this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null,
                PrefsStore.INSTANCE.getUserId(getApp2()), giphyMediaId, null, 258, null);
        // The message is shown locally before the server call completes.
        publishMessage(sendMessageRequest);
        h task = b.d.c.a.a.a("sendMessageToUser", JsonMapper.INSTANCE.toMap(sendMessageRequest));
        task.a(new SendGiphySuccessListener());
        j.a(task, "FirebaseFunctions.getIns\u2026{\n\t\t\t\tlistener(true)\n\t\t\t}");
        t1.a(task, new SendGiphyFailureListener());
    }

    public final void sendTextMessage(String message) {
        if (message == null) {
            j.a("message");
            throw null;
        }
        // Text that becomes empty after f.c is dropped and nothing is sent.
        if (f.c(message).toString().length() == 0) {
            return;
        }
        String userId = PrefsStore.INSTANCE.getUserId(getApp2());
        SendMessageRequest sendMessageRequest = new SendMessageRequest(
                this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null, message,
                this.currentMatch != null ? this.currentMatch.getOtherUserId() : null, this.userFirstName,
                this.userImageUrl, this.currentMatch != null ? this.currentMatch.getMatchIdentifier() : null,
                userId, null, null, 384, null);
        publishMessage(sendMessageRequest);
        h task = b.d.c.a.a.a("sendMessageToUser", JsonMapper.INSTANCE.toMap(sendMessageRequest));
        task.a(new SendTextSuccessListener());
        j.a(task, "FirebaseFunctions.getIns\u2026{\n\t\t\t\tlistener(true)\n\t\t\t}");
        t1.a(task, new SendTextFailureListener());
    }

    public final MatchItem getCurrentMatch() {
        return this.currentMatch;
    }

    @Override
    public void c() {
        v_2 registration = this.listenerRegistration;
        if (registration != null) {
            ((g0) registration).a();
        }
    }

    public final void publishMessage(SendMessageRequest sendMessageRequest) {
        // The outgoing message is added as a single SENT row, without waiting for the listener to
        // deliver it.
        this.newMessages.b(t1.d(new MessageRowItem(null, null, null, sendMessageRequest.getMessage(), MessageDirection.SENT, b.h.d.y.d.a.ADDED, sendMessageRequest.getId(), null, 1, sendMessageRequest.getGiphyId(), 135)));
    }

    /**
     * All rows share one receiverId, taken from the first message: the other side when the stored
     * user sent it, otherwise its sender.
     */
    public final List<MessageRowItem> buildChatItems(List<Message> list) {
        String receiverId;
        List<MessageRowItem> arrayList = new ArrayList<>();
        Message message = (Message) u.o.f.a(list);
        User user = PrefsStore.INSTANCE.getUser(d());
        String id = user != null ? user.getId() : null;
        if (message != null) {
            receiverId = j.a((Object) message.getSenderId(), (Object) id) ? message.getReceiverId() : message.getSenderId();
        } else {
            // With no first message, every row has a null receiverId.
            receiverId = null;
        }
        for (Message message2 : list) {
            // Direction compares against currentUserId, which is set only when a non-null match
            // was subscribed.
            MessageDirection messageDirection = j.a((Object) currentUserId, (Object) message2.getSenderId()) ? MessageDirection.SENT : MessageDirection.RECEIVED;
            String senderImgUrl = message2.getSenderImgUrl();
            String name = matchName;
            if (name == null) {
                // A missing match name becomes an empty string on every row.
                name = "";
            }
            arrayList.add(new MessageRowItem(senderImgUrl, name, message2.getTimestamp(), message2.getMessage(), messageDirection, message2.getChangeType(), message2.getId(), receiverId, 0, message2.getGiphyId(), 256));
        }
        return arrayList;
    }
}
