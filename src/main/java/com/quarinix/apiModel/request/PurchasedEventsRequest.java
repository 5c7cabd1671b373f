/*
 * Pairs a userId with a DateFilter in final fields. The constructor throws, naming the parameter,
 * when userId or timeFilter is null. Because userId is checked first, the error names userId when
 * both are null.
 */
package com.quarinix.apiModel.request;

import app.gender.DateFilter;

import kotlin.jvm.internal.Intrinsics;

public final class PurchasedEventsRequest {
    public final String userId;
    public final DateFilter timeFilter;

    public PurchasedEventsRequest(String userId, DateFilter timeFilter) {
        if (userId == null) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            throw null;
        }
        if (timeFilter == null) {
            Intrinsics.checkNotNullParameter(timeFilter, "timeFilter");
            throw null;
        }
        this.userId = userId;
        this.timeFilter = timeFilter;
    }

    public final DateFilter getTimeFilter() {
        return this.timeFilter;
    }

    public final String getUserId() {
        return this.userId;
    }
}
