// Stand-in for firebase-firestore's com.google.firebase.firestore.CollectionReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;

import java.util.Map;
import java.util.concurrent.Callable;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
        if (DocumentStore.segments(path) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd "
                    + "number of segments, but " + path + " has " + DocumentStore.segments(path));
        }
    }

    public String getId() {
        return collectionPath.substring(collectionPath.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collectionPath;
    }

    public DocumentReference document() {
        return document(DocumentStore.autoId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collectionPath + "/" + DocumentStore.normalizePath(documentPath));
    }

    public Task<DocumentReference> add(Object data) {
        final Map<String, Object> values = FirebaseFirestore.toData(data);
        return MainThreadTasks.call(new Callable<DocumentReference>() {
            @Override
            public DocumentReference call() {
                return document(DocumentStore.add(collectionPath, values));
            }
        });
    }
}
