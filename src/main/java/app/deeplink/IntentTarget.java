/*
 * Carries a launch Intent and request code from the router, plus url and dialog fields that
 * fallbackIntent sets after construction. With the mask constructor, 2 sets the request code to -1
 * and 1 nulls the intent.
 */
package app.deeplink;

import android.content.Intent;

import app.dialog.TextMessage;

public final class IntentTarget {
    public final Intent intent;
    public final int requestCode;
    public String url;
    public TextMessage textMessage;

    public IntentTarget(Intent intent, int requestCode) {
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public IntentTarget(Intent intent, int requestCode, int defaultsMask) {
        // each set bit in defaultsMask replaces the matching argument with its default
        intent = (defaultsMask & 1) != 0 ? null : intent;
        requestCode = (defaultsMask & 2) != 0 ? -1 : requestCode;

        this.intent = intent;
        this.requestCode = requestCode;
    }
}
