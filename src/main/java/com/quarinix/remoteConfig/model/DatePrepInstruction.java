/*
 * Immutable title and body for one instruction entry in the remote configuration's instruction
 * list.
 */
package com.quarinix.remoteConfig.model;

import androidx.annotation.Keep;

@Keep
public final class DatePrepInstruction {
    public final String body;
    public final String title;

    public final String getBody() {
        return this.body;
    }

    public final String getTitle() {
        return this.title;
    }

    public DatePrepInstruction(String title, String body) {
        super();
        this.title = title;
        this.body = body;
    }

}
