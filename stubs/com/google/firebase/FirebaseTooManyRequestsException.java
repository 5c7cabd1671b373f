// Stand-in for firebase-common's com.google.firebase.FirebaseTooManyRequestsException (requests
// blocked after too many attempts).
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
