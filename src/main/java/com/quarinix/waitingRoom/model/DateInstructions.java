/*
 * Holds the title and body text of the waiting-room instructions. The constructor rejects a null
 * title or body before assigning anything, so both getters return non-null values.
 */
package com.quarinix.waitingRoom.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

/** instructions shown in the waiting-room */
@Keep
public final class DateInstructions {

    public DateInstructions(String title, String body) {
        // The intrinsic check throws, naming the parameter in the message.
        if (title == null) {
            Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        }
        if (body == null) {
            Intrinsics.checkNotNullParameter(body, "body");
            throw null;
        }
        this.title = title;
        this.body = body;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getTitle() {
        return this.title;
    }

    /** set by constructor */
    public final String title;
    public final String body;
}
