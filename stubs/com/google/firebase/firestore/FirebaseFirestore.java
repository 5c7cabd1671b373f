// Stand-in for firebase-firestore's com.google.firebase.firestore.FirebaseFirestore: the entry to
// the in-memory document store (DocumentStore). Paths may start with "/".
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        com.google.firebase.FirebaseApp.resetIfNewProcess();
        return instance;
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, DocumentStore.normalizePath(collectionPath));
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(this, documentPath);
    }

    /** A map or an object (mapped by its field names) as document data. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toData(Object data) {
        Object value = DocumentStore.normalize(data);
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        }
        return (Map<String, Object>) value;
    }
}
