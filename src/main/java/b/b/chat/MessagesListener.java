/*
 * Adapts Firestore query snapshots into the two lists the chat handler expects: every document in
 * the snapshot, and only the documents that changed since the previous one. Each document's data
 * is converted to a Message through JsonMapper, and documents that do not convert are left out.
 * Changed messages carry their DocumentChange type through setType, but messages in the full list
 * do not.
 */
package b.b.chat;

import app.util.JsonMapper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.quarinix.apiModel.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesListener<T> implements EventListener<QuerySnapshot> {
    public final Function2 handler;

    public MessagesListener(Function2 handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(QuerySnapshot value, FirebaseFirestoreException error) {
        QuerySnapshot snapshot = value;
        // Errors go to Crashlytics and the handler is not called, so the chat LiveData keep their
        // last values.
        if (error != null) {
            FirebaseCrashlytics.getInstance().recordException(error);
            return;
        }
        Iterable changes;
        Collection newMessages;
        if (snapshot != null && (changes = snapshot.getDocumentChanges()) != null) {
            newMessages = new ArrayList();
            for (DocumentChange change : (Iterable<DocumentChange>) changes) {
                Intrinsics.checkNotNullExpressionValue(change, "it");
                QueryDocumentSnapshot document = change.getDocument();
                Intrinsics.checkNotNullExpressionValue(document, "it.document");
                Message parsed = JsonMapper.INSTANCE.fromMap(document.getData(), Message.class);
                Message message;
                if (parsed != null) {
                    // The value returned by setType is the one kept, so the change type travels
                    // with the message into buildChatItems.
                    message = parsed.setType(change.getType());
                } else {
                    message = null;
                }
                if (message != null) {
                    newMessages.add(message);
                }
            }
        } else {
            newMessages = null;
        }
        // A null snapshot yields two empty lists, and the handler is still invoked with them.
        if (newMessages == null) {
            newMessages = Collections.emptyList();
        }
        Collection allMessages = null;
        if (snapshot != null) {
            allMessages = new ArrayList();
            // getDocuments returns the whole result set, so on the first event this list and the
            // change list hold the same documents.
            for (DocumentSnapshot documentSnapshot : (Iterable<? extends DocumentSnapshot>) snapshot.getDocuments()) {
                Intrinsics.checkNotNullExpressionValue(documentSnapshot, "it");
                Message message = JsonMapper.INSTANCE.fromMap(documentSnapshot.getData(), Message.class);
                if (message != null) {
                    allMessages.add(message);
                }
            }
        }
        if (allMessages == null) {
            allMessages = Collections.emptyList();
        }
        // Argument order matters: the handler treats the first list as the full history and the
        // second as the changes.
        this.handler.invoke(allMessages, newMessages);
    }
}
