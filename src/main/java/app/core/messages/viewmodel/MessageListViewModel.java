/*
 * Reads the match documents for the stored user once per loadMatches call and publishes them as
 * MatchItem rows. Each document is mapped to an EventMatch, toMatchItem picks the other
 * participant and drops matches without one, and the list is sorted by lastActivity, newest first.
 * The shared loading flag is set while the query runs and cleared on success or failure.
 */
package app.core.messages.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.location2.LocationViewModel;
import app.log.Logger;
import app.util.JsonMapper;
import app.util.PrefsStore;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.quarinix.apiModel.EventMatch;
import com.quarinix.apiModel.MatchedUser;
import com.quarinix.messageList.model.MatchItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Loads the signed-in user's matches (event_matches documents that list the user in user_ids) as
 * rows of the messages tab, the most recently active first.
 */
public final class MessageListViewModel extends LocationViewModel {
    /**
     * Replaced as a whole on each successful load; a failed load keeps the previous list.
     */
    public final MutableLiveData<List<MatchItem>> matches = new MutableLiveData<>();

    public MessageListViewModel(Application application) {
        super(application);
    }

    public final LiveData<List<MatchItem>> observeMatches() {
        return this.matches;
    }

    public final void loadMatches() {
        final String userId = PrefsStore.INSTANCE.getUserId(getApplication());
        // Without a signed-in user there are no matches to read.
        if (userId == null) {
            this.matches.setValue(new ArrayList<MatchItem>());
            getLoading().setValue(false);
            return;
        }
        // setValue is used throughout, so loadMatches must be called on the main thread; Firestore
        // delivers the task listeners there too.
        getLoading().setValue(true);
        FirebaseFirestore.getInstance().collection("event_matches").whereArrayContains("user_ids", userId).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshot) {
                        List<MatchItem> items = new ArrayList<>();
                        // Documents that cannot be mapped, or that have no other participant, are
                        // skipped rather than failing the whole load.
                        for (DocumentSnapshot document : snapshot.getDocuments()) {
                            EventMatch match = JsonMapper.INSTANCE.fromMap(document.getData(), EventMatch.class);
                            MatchItem item = match != null ? toMatchItem(match, userId) : null;
                            if (item != null) {
                                items.add(item);
                            }
                        }
                        // Arguments are swapped in Long.compare for descending order. Example: a
                        // match with a message at 10:00 sorts above one matched at 09:00 with no
                        // messages; items with neither time count as 0 and sink to the end.
                        Collections.sort(items, new Comparator<MatchItem>() {
                            @Override
                            public int compare(MatchItem first, MatchItem second) {
                                return Long.compare(lastActivity(second), lastActivity(first));
                            }
                        });
                        matches.setValue(items);
                        getLoading().setValue(false);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // The failure is only logged; no message reaches the screen.
                        Logger.logException(e);
                        getLoading().setValue(false);
                    }
                });
    }

    /** The other person of the match is the entry of users that is not the signed-in user. */
    public static MatchItem toMatchItem(EventMatch match, String userId) {
        // The last entry whose id differs from userId wins; null entries are skipped, and a null
        // users list or one holding only the user yields null.
        MatchedUser other = null;
        if (match.getUsers() != null) {
            for (MatchedUser user : match.getUsers()) {
                // An entry with a null id also counts as the other person.
                if (user != null && !userId.equals(user.getId())) {
                    other = user;
                }
            }
        }
        if (other == null) {
            return null;
        }
        String name = other.getFirstName() != null ? other.getFirstName() : "";
        return new MatchItem(name, other.getId(), match.getMatchIdentifier(), match.getEventId(),
                match.getDateMatched(), other.getImageUrl(), match.getLastMessage(), match.getLastMessageTimestamp());
    }

    static long lastActivity(MatchItem item) {
        // The last message time is preferred and the match date is the fallback.
        DateTime time = item.getLastMessageTimestamp() != null ? item.getLastMessageTimestamp() : item.getDateMatched();
        return time != null ? time.getMillis() : 0L;
    }
}
