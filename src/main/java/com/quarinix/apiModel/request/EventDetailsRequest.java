/*
 * Pairs a userId with an eventId in final public fields with getters. The constructor throws,
 * naming the parameter, if either one is null; userId is checked first. As a result, neither
 * getter ever returns null.
 */
package com.quarinix.apiModel.request;

import kotlin.jvm.internal.Intrinsics;

public final class EventDetailsRequest {
    public final String userId;
    public final String eventId;

    public EventDetailsRequest(String userId, String eventId) {
        if (userId == null) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            throw null;
        }
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        }
        this.userId = userId;
        this.eventId = eventId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getUserId() {
        return this.userId;
    }
}
