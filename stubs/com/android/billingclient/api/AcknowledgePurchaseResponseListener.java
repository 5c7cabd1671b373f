/*
 * Stand-in for the Play Billing Library 3.x (com.android.billingclient:billing, not served: it
 * talks to the Play Store).
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
