// Stand-in for firebase-firestore's com.google.firebase.firestore.DocumentReference.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.internal.MainThreadTasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = DocumentStore.normalizePath(path);
        if (DocumentStore.segments(this.path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even "
                    + "number of segments, but " + this.path + " has " + DocumentStore.segments(this.path));
        }
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + DocumentStore.normalizePath(collectionPath));
    }

    public Task<DocumentSnapshot> get() {
        return MainThreadTasks.call(new Callable<DocumentSnapshot>() {
            @Override
            public DocumentSnapshot call() {
                return new DocumentSnapshot(firestore, path, DocumentStore.get(path));
            }
        });
    }

    public Task<Void> set(Object data) {
        final Map<String, Object> values = FirebaseFirestore.toData(data);
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                DocumentStore.set(path, values);
                return null;
            }
        });
    }

    public Task<Void> set(Object data, final SetOptions options) {
        final Map<String, Object> values = FirebaseFirestore.toData(data);
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                if (options.merge) {
                    DocumentStore.merge(path, values);
                } else {
                    DocumentStore.set(path, values);
                }
                return null;
            }
        });
    }

    public Task<Void> update(final Map<String, Object> data) {
        final Map<String, Object> values = new LinkedHashMap<>(data);
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() throws FirebaseFirestoreException {
                if (!DocumentStore.update(path, values)) {
                    throw new FirebaseFirestoreException("NOT_FOUND: No document to update: " + path,
                            FirebaseFirestoreException.Code.NOT_FOUND);
                }
                return null;
            }
        });
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put(field, value);
        // A trailing field with no value is silently dropped here, whereas Firestore's update
        // throws IllegalArgumentException when the extra arguments are not in field-value pairs.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            values.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(values);
    }

    public Task<Void> delete() {
        return MainThreadTasks.call(new Callable<Void>() {
            @Override
            public Void call() {
                DocumentStore.delete(path);
                return null;
            }
        });
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        ListenerRegistrationImpl registration = new ListenerRegistrationImpl(null, this, listener);
        DocumentStore.register(registration);
        return registration;
    }
}
