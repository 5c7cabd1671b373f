/*
 * Holds an eventId, a gender, an eventOrientation and a userId in final public fields with
 * getters. The constructor checks eventId, then gender, then eventOrientation, and throws on the
 * first null it meets, so the error names only that first missing argument. The userId is stored
 * without a check and may be null.
 */
package com.quarinix.apiModel.request;

import app.gender.Gender;
import app.gender.Orientation;

import kotlin.jvm.internal.Intrinsics;

public final class NextDateRequest {
    public final String eventId;
    public final Gender gender;
    public final Orientation eventOrientation;
    public final String userId;

    public NextDateRequest(String eventId, Gender gender, Orientation eventOrientation, String userId) {
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        }
        if (gender == null) {
            Intrinsics.checkNotNullParameter(gender, "gender");
            throw null;
        }
        if (eventOrientation == null) {
            Intrinsics.checkNotNullParameter(eventOrientation, "eventOrientation");
            throw null;
        }
        this.eventId = eventId;
        this.gender = gender;
        this.eventOrientation = eventOrientation;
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
