/*
 * Stand-in for the Play Billing Library 3.x (com.android.billingclient:billing, not served: it
 * talks to the Play Store). The client talks to StandInStore, the
 * in-memory store that stands for Google Play. By default the store lists no product and refuses
 * every purchase, so the app stays unpaid; only a test's own StandInStore calls list products and
 * let purchases through. Asynchronous answers are posted to the main looper.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchases = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchases) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Marks the client ready at once and always posts OK, and never calls
        // onBillingServiceDisconnected; the real client binds to the Play Store service
        // asynchronously and can report failure or disconnect.
        ready = true;
        final BillingResult result = result(BillingResponseCode.OK, "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(result);
            }
        });
    }

    /** Lists the requested SKUs of the requested type that the store holds (none by default). */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final BillingResult result;
        final List<SkuDetails> found;
        if (!ready) {
            result = result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
            found = null;
        } else {
            result = result(BillingResponseCode.OK, "");
            found = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                SkuDetails details = StandInStore.product(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(result, found);
            }
        });
    }

    /**
     * Starts a purchase. The answer comes at once; when the store lets the purchase through, the
     * purchase itself reaches the PurchasesUpdatedListener afterwards on the main looper.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
        }
        String sku = params.getSku();
        if (StandInStore.product(sku) == null) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase");
        }
        if (StandInStore.owned(sku) != null) {
            return result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned");
        }
        if (!StandInStore.purchasesAllowed()) {
            return result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available for this account");
        }
        // Records the purchase at once with no purchase screen and never uses the activity
        // argument, so USER_CANCELED never arises; the real library launches Google Play's
        // purchase flow from that activity.
        final Purchase purchase = StandInStore.buy(context.getPackageName(), sku);
        final BillingResult ok = result(BillingResponseCode.OK, "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<Purchase> purchases = new ArrayList<>();
                purchases.add(purchase);
                listener.onPurchasesUpdated(ok, purchases);
            }
        });
        return ok;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        final BillingResult result = !ready
                ? result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected")
                : StandInStore.consume(params.getPurchaseToken())
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onConsumeResponse(result, params.getPurchaseToken());
            }
        });
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }
}
