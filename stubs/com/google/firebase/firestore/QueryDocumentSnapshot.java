// Stand-in for firebase-firestore's com.google.firebase.firestore.QueryDocumentSnapshot (a
// document of a query result; it always exists).
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        super(firestore, path, data);
    }
}
