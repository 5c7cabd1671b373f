/*
 * Part of the stand-in for the Play Billing Library (not served): the in-memory store behind
 * BillingClient, standing for Google Play. It starts empty and closed: no product is listed and
 * no purchase goes through, so nothing is paid for unless a test says so through addProduct and
 * setPurchasesAllowed. Purchases it lets through are owned until consumed.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInStore {
    private static final Map<String, SkuDetails> PRODUCTS = new LinkedHashMap<>();
    /** sku -> JSON of the owned purchase. */
    private static final Map<String, JSONObject> OWNED = new LinkedHashMap<>();
    private static boolean purchasesAllowed;
    private static int orderCount;

    private StandInStore() {
    }

    /** Lists a product, e.g. addProduct("credit_1", BillingClient.SkuType.INAPP, "$4.99", 4990000, "USD", "One credit"). */
    public static synchronized SkuDetails addProduct(String sku, String type, String price, long priceMicros,
                                                     String currency, String title) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", type)
                    .put("price", price)
                    .put("price_amount_micros", priceMicros)
                    .put("price_currency_code", currency)
                    .put("title", title)
                    .put("description", title);
            SkuDetails details = new SkuDetails(json.toString());
            PRODUCTS.put(sku, details);
            return details;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Whether the account can pay; false until a test sets it. */
    public static synchronized void setPurchasesAllowed(boolean allowed) {
        purchasesAllowed = allowed;
    }

    public static synchronized void clearForTest() {
        PRODUCTS.clear();
        OWNED.clear();
        purchasesAllowed = false;
        orderCount = 0;
    }

    static synchronized SkuDetails product(String sku) {
        return PRODUCTS.get(sku);
    }

    static synchronized boolean purchasesAllowed() {
        return purchasesAllowed;
    }

    static synchronized Purchase owned(String sku) {
        JSONObject json = OWNED.get(sku);
        return json == null ? null : toPurchase(json);
    }

    static synchronized Purchase buy(String packageName, String sku) {
        try {
            orderCount++;
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + String.format(java.util.Locale.US, "%05d", orderCount))
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("acknowledged", false);
            OWNED.put(sku, json);
            return toPurchase(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized boolean consume(String token) {
        for (Map.Entry<String, JSONObject> entry : OWNED.entrySet()) {
            if (entry.getValue().optString("purchaseToken").equals(token)) {
                OWNED.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    private static Purchase toPurchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
