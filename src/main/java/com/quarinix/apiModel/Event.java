/*
 * Event holds one listing as received from the API. Most descriptive fields are final, while
 * attendance, id, favorite and attending stay mutable so the app can update them after
 * construction. The full constructor assigns every field as given. The masked constructor swaps
 * chosen arguments for defaults and then delegates to it. Ordering comes only from compareTo,
 * which sorts by start time, and EventKt reads these getters to build the list-item form.
 */
package com.quarinix.apiModel;

import app.gender.Orientation;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTime;

public final class Event implements Comparable<Event> {
    public final String name;
    public final String city;
    public final DateTime startTime;
    public final DateTime endTime;
    public final Double priceDollars;
    public final String description;
    public final String productId;
    public final String subTitle;
    public final EventLocation location;
    public final Integer capacity;
    public final Orientation orientation;
    public final Long secondsPerSession;
    /**
     * Not final, so setOrderedAttendance can replace the whole list after construction; the getter
     * hands back this same reference.
     */
    public List<UserAttendance> orderedAttendance;
    /**
     * Fixed when the object is built and never recomputed from startTime, so the value grows stale
     * the longer an Event is kept.
     */
    public final Long msUntilEvent;
    /**
     * Mutable so an id can be attached later through setId or withId; it may be null until then.
     */
    public String id;
    public boolean isFavorite;
    public boolean attending;

    public final String getName() {
        return name;
    }


    public final DateTime getStartTime() {
        return startTime;
    }


    public final DateTime getEndTime() {
        return endTime;
    }


    public final Double getPriceDollars() {
        return priceDollars;
    }


    public final String getProductId() {
        return productId;
    }


    public final Orientation getOrientation() {
        return orientation;
    }


    public final Long getMsUntilEvent() {
        return msUntilEvent;
    }


    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }


    public final java.util.List<UserAttendance> getOrderedAttendance() {
        return this.orderedAttendance;
    }

    public final void setOrderedAttendance(List<UserAttendance> orderedAttendance) {
        this.orderedAttendance = orderedAttendance;
    }

    /**
     * Mutates this instance and returns it rather than a copy, so every other holder of the same
     * Event sees the new id too.
     */
    public final Event withId(String id) {
        this.id = id;
        return this;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getSubTitle() {
        return this.subTitle;
    }

    public final EventLocation getLocation() {
        return this.location;
    }

    public final Integer getCapacity() {
        return this.capacity;
    }

    public final Long getSecondsPerSession() {
        return this.secondsPerSession;
    }


    public final boolean isFavorite() {
        return this.isFavorite;
    }

    public final void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public final boolean getAttending() {
        return this.attending;
    }

    public final void setAttending(boolean attending) {
        this.attending = attending;
    }

    /**
     * Parameter order differs from field order: id comes first here although it is assigned last,
     * so callers must follow this signature, not the field list.
     */
    public Event(String id, String name, String city,
                 DateTime startTime, DateTime endTime,
                 Double priceDollars, String description,
                 String productId, String subTitle,
                 EventLocation location, Integer capacity, Orientation orientation,
                 Long secondsPerSession, List<UserAttendance> orderedAttendance,
                 Long msUntilEvent, boolean isFavorite, boolean attending) {
        this.name = name;
        this.city = city;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priceDollars = priceDollars;
        this.description = description;
        this.productId = productId;
        this.subTitle = subTitle;
        this.location = location;
        this.capacity = capacity;
        this.orientation = orientation;
        this.secondsPerSession = secondsPerSession;
        this.orderedAttendance = orderedAttendance;
        this.msUntilEvent = msUntilEvent;
        this.id = id;
        this.isFavorite = isFavorite;
        this.attending = attending;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Event(String id, String name, String city, DateTime startTime, DateTime endTime,
                 Double priceDollars, String description, String productId, String subTitle,
                 EventLocation location, Integer capacity, Orientation orientation,
                 Long secondsPerSession, List orderedAttendance, Long msUntilEvent,
                 boolean isFavorite, boolean attending,
                 int mask, DefaultConstructorMarker marker) {
        // Only bits 64 through 65536 are tested, matching the seventh argument (description)
        // through the seventeenth (attending). Lower bits are ignored, so id, name, city, both
        // times and price always pass through. For example, mask 3072 (1024 + 2048) gives capacity
        // 20 and orientation STRAIGHT and keeps every other argument. The marker is never read.
        this(id, name, city, startTime, endTime, priceDollars,
                (mask & 64) != 0 ? null : description,
                (mask & 128) != 0 ? null : productId,
                (mask & 256) != 0 ? null : subTitle,
                (mask & 512) != 0 ? null : location,
                (mask & 1024) != 0 ? Integer.valueOf(20) : capacity,
                (mask & 2048) != 0 ? Orientation.STRAIGHT : orientation,
                (mask & 4096) != 0 ? null : secondsPerSession,
                (mask & 8192) != 0 ? null : orderedAttendance,
                (mask & 16384) != 0 ? null : msUntilEvent,
                (32768 & mask) != 0 ? false : isFavorite,
                (65536 & mask) != 0 ? false : attending);
    }


    /**
     * Orders events by start instant. A null start time sorts before any non-null one, and two
     * nulls compare as equal (0), so sorting a list with missing times does not throw.
     */
    @Override
    public int compareTo(Event other) {
        if (this.startTime == null || other.startTime == null) {
            return this.startTime == other.startTime ? 0 : (this.startTime == null ? -1 : 1);
        }
        return this.startTime.compareTo(other.startTime);
    }

    public static void city$annotations() {
    }
}
