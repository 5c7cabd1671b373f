/*
 * Pairs an eventId with a targetUserId in final fields. Neither value is checked, so either one
 * may be null.
 */
package com.quarinix.apiModel.request;

public final class DateDetailsRequest {
    public final String eventId;
    public final String targetUserId;

    public DateDetailsRequest(String eventId, String targetUserId) {
        this.eventId = eventId;
        this.targetUserId = targetUserId;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final String getTargetUserId() {
        return this.targetUserId;
    }
}
