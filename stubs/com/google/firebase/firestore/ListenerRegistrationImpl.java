// Stand-in part of firebase-firestore's snapshot listening (the real one is internal): keeps what a
// listener last saw and hands it the new snapshot and the changes (ADDED/MODIFIED/REMOVED).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ListenerRegistrationImpl implements ListenerRegistration {
    private final Query query;
    private final DocumentReference document;
    private final EventListener<?> listener;
    private LinkedHashMap<String, Map<String, Object>> last;
    private boolean removed;

    ListenerRegistrationImpl(Query query, DocumentReference document, EventListener<?> listener) {
        this.query = query;
        this.document = document;
        this.listener = listener;
    }

    @Override
    public void remove() {
        removed = true;
        DocumentStore.unregister(this);
    }

    @SuppressWarnings("unchecked")
    void dispatch() {
        if (removed) {
            return;
        }
        if (document != null) {
            Map<String, Object> now = DocumentStore.get(document.path);
            LinkedHashMap<String, Map<String, Object>> current = new LinkedHashMap<>();
            current.put(document.path, now);
            if (last != null && equal(last.get(document.path), now)) {
                return;
            }
            // The error argument is always null in this stub. Firestore passes a
            // FirebaseFirestoreException, such as for a denied read, and then stops the listener.
            last = current;
            ((EventListener<DocumentSnapshot>) listener).onEvent(
                    new DocumentSnapshot(document.firestore, document.path, now), null);
            return;
        }
        List<QueryDocumentSnapshot> docs = query.run();
        LinkedHashMap<String, Map<String, Object>> current = new LinkedHashMap<>();
        for (QueryDocumentSnapshot doc : docs) {
            current.put(doc.path, doc.data);
        }
        List<DocumentChange> changes = new ArrayList<>();
        if (last != null) {
            for (String path : last.keySet()) {
                if (!current.containsKey(path)) {
                    changes.add(new DocumentChange(new QueryDocumentSnapshot(query.firestore, path, last.get(path)),
                            DocumentChange.Type.REMOVED));
                }
            }
        }
        for (QueryDocumentSnapshot doc : docs) {
            if (last == null || !last.containsKey(doc.path)) {
                changes.add(new DocumentChange(doc, DocumentChange.Type.ADDED));
            } else if (!equal(last.get(doc.path), doc.data)) {
                changes.add(new DocumentChange(doc, DocumentChange.Type.MODIFIED));
            }
        }
        boolean first = last == null;
        last = current;
        if (first || !changes.isEmpty()) {
            ((EventListener<QuerySnapshot>) listener).onEvent(new QuerySnapshot(query, docs, changes), null);
        }
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
