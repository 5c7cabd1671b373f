/*
 * Converts an Event into the EventItem used by the upcoming-events list by reading each getter
 * into a local and passing them all to one EventItem constructor call. The Event is only read and
 * never changed.
 */
package com.quarinix.apiModel;

import app.gender.Orientation;

import com.quarinix.eventsTab.allUpcomingEvents.model.EventItem;

import java.util.List;

import org.joda.time.DateTime;

public final class EventKt {
    public static final EventItem toEventItem(Event event) {
        String id = event.getId();
        String name = event.getName();
        boolean favorite = event.isFavorite();
        boolean attending = event.getAttending();
        String city = event.getCity();
        DateTime startTime = event.getStartTime();
        DateTime endTime = event.getEndTime();
        Double priceDollars = event.getPriceDollars();
        String productId = event.getProductId();
        String description = event.getDescription();
        EventLocation location = event.getLocation();
        String subTitle = event.getSubTitle();
        Integer capacity = event.getCapacity();
        Orientation orientation = event.getOrientation();
        List<UserAttendance> orderedAttendance = event.getOrderedAttendance();
        Long secondsPerSession = event.getSecondsPerSession();
        Long msUntilEvent = event.getMsUntilEvent();
        // The mask makes EventItem use its own defaults for the two null arguments.
        return new EventItem(id, name, 2, favorite, attending, city, startTime, endTime, priceDollars, productId,
                description, subTitle, secondsPerSession, null, location,
                orientation, capacity, orderedAttendance, msUntilEvent, null);
    }
}
