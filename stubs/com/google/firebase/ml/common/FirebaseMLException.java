// Stand-in for firebase-ml-common's com.google.firebase.ml.common.FirebaseMLException.
package com.google.firebase.ml.common;

import com.google.firebase.FirebaseException;

/**
 * Only six of the real class's status codes are defined here.
 */
public class FirebaseMLException extends FirebaseException {
    public static final int OK = 0;
    public static final int CANCELLED = 1;
    public static final int UNKNOWN = 2;
    public static final int INVALID_ARGUMENT = 3;
    public static final int INTERNAL = 13;
    public static final int UNAVAILABLE = 14;

    private final int code;

    public FirebaseMLException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
