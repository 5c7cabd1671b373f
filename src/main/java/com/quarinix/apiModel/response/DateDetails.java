/*
 * Immutable details for one date in an event: the session length in seconds, the event id, and the
 * other person's age, first name, image URL and orientation. Values are stored as given, and the
 * boxed Integer fields let the age or session length be null. Each value is read through a public
 * final field or a getter.
 */
package com.quarinix.apiModel.response;

import app.gender.Orientation;

public final class DateDetails {

    public DateDetails(Integer secondsPerSession, String eventId, Integer age, String firstName, String userImageUrl, Orientation orientation) {
        this.secondsPerSession = secondsPerSession;
        this.eventId = eventId;
        this.age = age;
        this.firstName = firstName;
        this.userImageUrl = userImageUrl;
        this.orientation = orientation;
    }

    public final Integer secondsPerSession;
    public final String eventId;
    public final Integer age;
    public final String firstName;
    public final String userImageUrl;
    public final Orientation orientation;

    public final Integer getAge() {
        return this.age;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final Orientation getOrientation() {
        return this.orientation;
    }

    public final Integer getSecondsPerSession() {
        return this.secondsPerSession;
    }

    public final String getUserImageUrl() {
        return this.userImageUrl;
    }
}
