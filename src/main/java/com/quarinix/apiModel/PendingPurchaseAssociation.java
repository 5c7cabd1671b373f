/*
 * Ties a PendingPurchase to a user id, a RequestState and a formatted timestamp string. The plain
 * constructor stores all four values as given. The masked one can replace the timestamp with the
 * current time before delegating, so an association built that way records when it was created.
 */
package com.quarinix.apiModel;

import app.gender.RequestState;
import app.json.TimestampFormatter;

import org.joda.time.DateTime;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PendingPurchaseAssociation {
    public final String userId;
    public final RequestState state;
    public final PendingPurchase purchase;
    public final String timestamp;

    public final String getUserId() {
        return this.userId;
    }

    public final RequestState getState() {
        return this.state;
    }

    public final PendingPurchase getPurchase() {
        return this.purchase;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public PendingPurchaseAssociation(String userId,
                                      RequestState state, PendingPurchase purchase, String timestamp) {
        this.userId = userId;
        this.state = state;
        this.purchase = purchase;
        this.timestamp = timestamp;
    }

    // Bit 8 in mask stamps the association with the current time.
    public PendingPurchaseAssociation(String userId, RequestState state, PendingPurchase purchase, String timestamp, int mask, DefaultConstructorMarker marker) {
        // Bits other than 8 are ignored: mask 7 leaves all four arguments as passed, and userId,
        // state and purchase always pass through unchanged. The marker is never read.
        this(userId, state, purchase,
                (mask & 8) != 0 ? TimestampFormatter.INSTANCE.format(new DateTime()) : timestamp);
    }
}
