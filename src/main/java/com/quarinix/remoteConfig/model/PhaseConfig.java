/*
 * Immutable per-phase entry of the remote configuration. It pairs an event phase with a lead time
 * and the title and message used for that phase.
 */
package com.quarinix.remoteConfig.model;

import androidx.annotation.Keep;

import app.deeplink.phase.EventPhase;

@Keep
public final class PhaseConfig {
    public final EventPhase phase;
    /**
     * Number of seconds before the event; it is boxed, so it can be null.
     */
    public final Long secondsBeforeEvent;
    public final String title;
    public final String message;

    public final EventPhase getPhase() {
        return this.phase;
    }

    public final Long getSecondsBeforeEvent() {
        return this.secondsBeforeEvent;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }

    public PhaseConfig(EventPhase phase, Long secondsBeforeEvent, String title, String message) {
        super();
        this.phase = phase;
        this.secondsBeforeEvent = secondsBeforeEvent;
        this.title = title;
        this.message = message;
    }
}
