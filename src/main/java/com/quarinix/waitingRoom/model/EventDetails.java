/*
 * Immutable record of one dating event: its id, start and end times, the orientation it is for,
 * and the length of each session. The constructor checks the four object arguments in order and
 * throws on the first null before any field is assigned, so a built instance never has a null
 * field. secondsPerSession is a primitive long and needs no check. Any long value is accepted for
 * it, and nothing compares startDate with endDate.
 */
package com.quarinix.waitingRoom.model;

import androidx.annotation.Keep;

import app.gender.Orientation;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTime;

/**
 * Details of a dating event
 */
@Keep
public final class EventDetails {

    /**
     * If eventId and endDate are both null, the exception names only eventId because it is checked
     * first.
     */
    public EventDetails(String eventId, DateTime startDate, DateTime endDate, Orientation eventOrientation, long secondsPerSession) {
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            throw null;
        }
        if (startDate == null) {
            Intrinsics.checkNotNullParameter(startDate, "startDate");
            throw null;
        }
        if (endDate == null) {
            Intrinsics.checkNotNullParameter(endDate, "endDate");
            throw null;
        }
        if (eventOrientation == null) {
            Intrinsics.checkNotNullParameter(eventOrientation, "eventOrientation");
            throw null;
        }
        this.eventId = eventId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.eventOrientation = eventOrientation;
        // The value is in seconds, so 300 means five-minute dates.
        this.secondsPerSession = secondsPerSession;
    }

    /** getter for field secondsPerSession */
    public final long getSecondsPerSession() {
        return this.secondsPerSession;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final DateTime getStartDate() {
        return this.startDate;
    }

    public final Orientation getEventOrientation() {
        return this.eventOrientation;
    }

    public final DateTime getEndDate() {
        return this.endDate;
    }

    /** id of the event */
    public final String eventId;

    /** orientation the event is for */
    public final Orientation eventOrientation;

    /** length of each date session, in seconds */
    public final long secondsPerSession;

    /** end of the event */
    public final DateTime endDate;

    /** start of the event */
    public final DateTime startDate;
}
