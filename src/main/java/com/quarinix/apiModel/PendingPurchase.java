/*
 * Holds the details of one purchase: order id, purchase token, SKU, purchase time and the event it
 * pays for, all final and set once. purchaseTime is a boxed Long and may be null, so unboxing it
 * without a check throws NullPointerException.
 */
package com.quarinix.apiModel;

public final class PendingPurchase {
    public final String orderId;
    public final String purchaseToken;
    public final String sku;
    public final Long purchaseTime;
    public final String eventId;

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getPurchaseToken() {
        return this.purchaseToken;
    }

    public final String getSku() {
        return this.sku;
    }

    public final Long getPurchaseTime() {
        return this.purchaseTime;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public PendingPurchase(String orderId, String purchaseToken, String sku, Long purchaseTime, String eventId) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.eventId = eventId;
    }


}
