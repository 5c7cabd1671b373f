/*
 * Pairs a channelName with a userId in final fields. The constructor checks channelName first and
 * userId second, throwing on the first null and naming it. As a result, neither getter ever
 * returns null.
 */
package com.quarinix.apiModel.request;

import kotlin.jvm.internal.Intrinsics;

public final class VideoTokenRequest {
    public final String channelName;
    public final String userId;

    public VideoTokenRequest(String channelName, String userId) {
        if (channelName == null) {
            Intrinsics.checkNotNullParameter(channelName, "channelName");
            throw null;
        }
        if (userId == null) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            throw null;
        }
        this.channelName = channelName;
        this.userId = userId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getUserId() {
        return this.userId;
    }
}
