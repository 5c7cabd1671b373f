/*
 * Holds an eventOrientation, eventId, gender and userId in final public fields with getters. The
 * constructor checks eventOrientation, then eventId, then gender, and throws on the first null,
 * naming it; userId is left unchecked and may be null. Unlike NextDateRequest, orientation is the
 * first parameter here, so callers must order their arguments to match.
 */
package com.quarinix.apiModel.request;

import app.gender.Gender;
import app.gender.Orientation;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveFromQueueRequest {
    public final Orientation eventOrientation;
    public final String eventId;
    public final Gender gender;
    public final String userId;

    public RemoveFromQueueRequest(Orientation eventOrientation, String eventId, Gender gender, String userId) {
        if (eventOrientation == null) {
            Intrinsics.checkNotNullParameter(eventOrientation, "eventOrientation");
            throw null;
        }
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        }
        if (gender == null) {
            Intrinsics.checkNotNullParameter(gender, "gender");
            throw null;
        }
        this.eventOrientation = eventOrientation;
        this.eventId = eventId;
        this.gender = gender;
        this.userId = userId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final Orientation getEventOrientation() {
        return this.eventOrientation;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final String getUserId() {
        return this.userId;
    }
}
