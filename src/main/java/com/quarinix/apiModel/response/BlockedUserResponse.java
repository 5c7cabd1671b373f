/*
 * Immutable record of one blocked user: the blocked user's id, name and photo URL, the event id it
 * belongs to, and the Joda DateTime when the block happened. Each value is set once in the
 * constructor and read through a public final field or a matching getter.
 */
package com.quarinix.apiModel.response;

import org.joda.time.DateTime;

public final class BlockedUserResponse {

    public final String blockedUserId;
    public final String blockedUserName;
    public final String blockedUserPhotoUrl;
    public final String eventId;
    /**
     * The constructor does not check for null, so any of these fields holds null if the caller
     * passes null.
     */
    public final DateTime blockedAt;

    public BlockedUserResponse(String blockedUserId, String blockedUserName, String blockedUserPhotoUrl, String eventId, DateTime blockedAt) {
        this.blockedUserId = blockedUserId;
        this.blockedUserName = blockedUserName;
        this.blockedUserPhotoUrl = blockedUserPhotoUrl;
        this.eventId = eventId;
        this.blockedAt = blockedAt;
    }

    public final DateTime getBlockedAt() {
        return this.blockedAt;
    }

    public final String getBlockedUserId() {
        return this.blockedUserId;
    }

    public final String getBlockedUserName() {
        return this.blockedUserName;
    }

    public final String getBlockedUserPhotoUrl() {
        return this.blockedUserPhotoUrl;
    }

    public final String getEventId() {
        return this.eventId;
    }
}
