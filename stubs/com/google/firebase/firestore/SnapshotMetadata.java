// Stand-in for firebase-firestore's com.google.firebase.firestore.SnapshotMetadata. The stand-in
// has no local cache: every snapshot comes from the "server" and has no pending writes.
package com.google.firebase.firestore;

public class SnapshotMetadata {
    static final SnapshotMetadata SERVER = new SnapshotMetadata();

    SnapshotMetadata() {
    }

    public boolean isFromCache() {
        return false;
    }
}
