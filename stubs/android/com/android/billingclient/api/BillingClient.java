// A stand-in for Google Play Billing (SkuDetails-era API), written for this project. It answers
// as a store where the user does not pay: every purchase flow ends USER_CANCELED, unless a test
// itself called setTestPurchaseOutcome(OK) before it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Every listener is called on the main looper. */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** The outcome of the next purchase flow only; then back to USER_CANCELED. */
    private static int nextPurchaseOutcome = BillingResponseCode.USER_CANCELED;

    /**
     * Test hook: the next launchBillingFlow reports responseCode. With OK it reports a PURCHASED
     * Purchase (fresh purchaseToken and orderId) of the launched sku; any other code is reported
     * with no purchases.
     */
    public static synchronized void setTestPurchaseOutcome(int responseCode) {
        nextPurchaseOutcome = responseCode;
    }

    private static synchronized int takePurchaseOutcome() {
        int outcome = nextPurchaseOutcome;
        nextPurchaseOutcome = BillingResponseCode.USER_CANCELED;
        return outcome;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;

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

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing, build() throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Always reports OK and never calls onBillingServiceDisconnected, whereas Play Billing
        // reports a failure code when it cannot connect.
        post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    /**
     * Does nothing, so the client keeps answering afterwards; Play Billing then reports
     * SERVICE_DISCONNECTED.
     */
    public void endConnection() {
    }

    /** One SkuDetails per requested sku, titled with the sku itself. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        // Answers every sku with price 0 in USD; Play Billing leaves unknown skus out of the list.
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", params.type);
                json.put("title", sku);
                json.put("price_amount_micros", 0);
                json.put("price_currency_code", "USD");
                details.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    /**
     * The activity is unused and no screen opens; Play Billing starts ProxyBillingActivity from
     * it.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int outcome = takePurchaseOutcome();
        final List<Purchase> purchases = outcome == BillingResponseCode.OK
                ? Collections.singletonList(newPurchase(params.skuDetails.getSku()))
                : null;
        if (listener != null) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(outcome, ""), purchases));
        }
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        post(() -> responseListener.onConsumeResponse(ok(), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        post(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    private Purchase newPurchase(String sku) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.TEST-" + UUID.randomUUID());
            json.put("packageName", context.getPackageName());
            json.put("productId", sku);
            json.put("productIds", new JSONArray().put(sku));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", "token-" + UUID.randomUUID());
            json.put("quantity", 1);
            json.put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
