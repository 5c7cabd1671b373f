/*
 * Records a userId, a waitListed flag, a location and an updatedAt timestamp string in final
 * fields, with no null checks. The mask constructor can fill updatedAt with the current time
 * before it calls the first constructor.
 */
package com.quarinix.apiModel.request;

import app.json.TimestampFormatter;

import com.quarinix.apiModel.GeoLocation;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.joda.time.DateTime;

public final class WaitListStatusUpdateRequest {
    public final String userId;
    public final boolean waitListed;
    public final GeoLocation location;
    public final String updatedAt;

    public WaitListStatusUpdateRequest(String userId, boolean waitListed, GeoLocation location, String updatedAt) {
        this.userId = userId;
        this.waitListed = waitListed;
        this.location = location;
        this.updatedAt = updatedAt;
    }

    // Default-argument constructor: updatedAt falls back to the current time, formatted
    public WaitListStatusUpdateRequest(String userId, boolean waitListed, GeoLocation location, String updatedAt, int mask, DefaultConstructorMarker marker) {
        // Bit 8 (1 << 3) matches the fourth parameter, updatedAt. A mask of 8 replaces it with new
        // DateTime(), the current instant, formatted by TimestampFormatter.INSTANCE. A mask of 0
        // keeps the string passed in, even when it is null.
        this(userId, waitListed, location, (mask & 8) != 0 ? TimestampFormatter.INSTANCE.format(new DateTime()) : updatedAt);
    }

    public final GeoLocation getLocation() {
        return this.location;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean getWaitListed() {
        return this.waitListed;
    }
}
