// Stand-in for firebase-firestore's com.google.firebase.firestore.DocumentSnapshot: a copy of one
// document as it was when read.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    final FirebaseFirestore firestore;
    final String path;
    final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(firestore, path);
    }

    public SnapshotMetadata getMetadata() {
        // Always SERVER here, so hasPendingWrites and isFromCache are never true, unlike
        // Firestore.
        return SnapshotMetadata.SERVER;
    }

    public Map<String, Object> getData() {
        return data == null ? null : DocumentStore.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && DocumentStore.hasField(data, field);
    }

    public Object get(String field) {
        return data == null ? null : DocumentStore.normalize(DocumentStore.getField(data, field));
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.longValue();
    }

    public Double getDouble(String field) {
        Number n = (Number) get(field);
        return n == null ? null : n.doubleValue();
    }

    public Date getDate(String field) {
        return (Date) get(field);
    }

    /** The document mapped onto a class by its field names, or null when it does not exist. */
    public <T> T toObject(Class<T> valueType) {
        if (data == null) {
            return null;
        }
        // Gson maps the data onto declared fields by name, so the SDK's getter, setter,
        // @PropertyName and no-argument-constructor rules do not apply.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), valueType);
    }
}
