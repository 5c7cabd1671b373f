/*
 * Bundles an eventId, a targetUserId and a RatingProfile into final fields with getters. None of
 * the three is checked for null, so any of them may be null, and the profile reference is kept
 * exactly as it was passed in.
 */
package com.quarinix.apiModel.request;

import com.quarinix.videoDateRating.model.RatingProfile;

public final class RateMatch {
    public final String eventId;
    public final String targetUserId;
    public final RatingProfile profile;

    public RateMatch(String eventId, String targetUserId, RatingProfile profile) {
        this.eventId = eventId;
        this.targetUserId = targetUserId;
        this.profile = profile;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final RatingProfile getProfile() {
        return this.profile;
    }

    public final String getTargetUserId() {
        return this.targetUserId;
    }
}
