// Stand-in for firebase-functions' com.google.firebase.functions.HttpsCallableResult.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    /** The payload the function returned: a Map, a List, a String, a Number, a Boolean or null. */
    public Object getData() {
        return data;
    }
}
