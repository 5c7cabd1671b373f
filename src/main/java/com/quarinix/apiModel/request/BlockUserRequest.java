/*
 * Holds a blocked user's id, name and photo URL plus an optional eventId, all in final public
 * fields with getters. The first constructor throws, naming the parameter, on a null
 * blockedUserId, blockedUserName or blockedUserPhotoUrl, so eventId is the only field that can be
 * null. The mask constructor only decides eventId and then calls the first, so those checks still
 * run.
 */
package com.quarinix.apiModel.request;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlockUserRequest {
    public final String blockedUserId;
    public final String blockedUserName;
    public final String eventId;
    public final String blockedUserPhotoUrl;

    public BlockUserRequest(String blockedUserId, String blockedUserName, String eventId, String blockedUserPhotoUrl) {
        if (blockedUserId == null) {
            Intrinsics.checkNotNullParameter(blockedUserId, "blockedUserId");
            throw null;
        }
        if (blockedUserName == null) {
            Intrinsics.checkNotNullParameter(blockedUserName, "blockedUserName");
            throw null;
        }
        if (blockedUserPhotoUrl == null) {
            Intrinsics.checkNotNullParameter(blockedUserPhotoUrl, "blockedUserPhotoUrl");
            throw null;
        }
        this.blockedUserId = blockedUserId;
        this.blockedUserName = blockedUserName;
        this.eventId = eventId;
        this.blockedUserPhotoUrl = blockedUserPhotoUrl;
    }

    // Default-argument constructor: eventId falls back to null when its mask bit is set
    public BlockUserRequest(String blockedUserId, String blockedUserName, String eventId, String blockedUserPhotoUrl, int mask, DefaultConstructorMarker marker) {
        // Bit 4 (1 << 2) matches the third parameter, eventId: a mask of 4 forces eventId to null,
        // and a mask of 0 passes the given value through unchanged.
        this(blockedUserId, blockedUserName, (mask & 4) != 0 ? null : eventId, blockedUserPhotoUrl);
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
