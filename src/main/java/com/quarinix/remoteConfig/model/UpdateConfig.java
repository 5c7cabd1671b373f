/*
 * Immutable header and message for the configuration's update notice, fixed at construction.
 */
package com.quarinix.remoteConfig.model;

import androidx.annotation.Keep;

@Keep
public final class UpdateConfig {
    public final String header;
    public final String message;

    public final String getHeader() {
        return this.header;
    }

    public final String getMessage() {
        return this.message;
    }

    public UpdateConfig(String header, String message) {
        super();
        this.header = header;
        this.message = message;
    }
}
