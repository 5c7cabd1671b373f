// Stand-in for firebase-firestore's com.google.firebase.firestore.ListenerRegistration.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
