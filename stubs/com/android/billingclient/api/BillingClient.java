// Stand-in for Play Billing's BillingClient (not served). It answers UNPAID: the connection sets up, every purchases
// query returns no purchases, a details query returns one SkuDetails per id asked with the stand-in's own price text
// (STAND_IN_PRICE, no real price), a purchase flow ends with USER_CANCELED and no purchase. Answers come on the main
// looper, as the real client's do. Only a test's own call to setOwnedPurchasesForTest gives the store a purchase; no
// app code path calls it.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The price text of every product's details here: this store sells nothing. */
    public static final String STAND_IN_PRICE = "(billing stand-in: no price)";

    /** Purchases the store holds, by product type ("inapp" / "subs"). Empty unless a test puts some in. */
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    /**
     * TEST HOOK, for tests only: replaces the purchases the store holds for one product type ("inapp" or "subs");
     * an empty list clears them. Build each Purchase from its JSON and signature.
     */
    public static synchronized void setOwnedPurchasesForTest(String productType, List<Purchase> purchases) {
        OWNED.put(productType, new ArrayList<>(purchases));
    }

    private static synchronized List<Purchase> owned(String productType) {
        List<Purchase> list = OWNED.get(productType);
        return list == null ? new ArrayList<Purchase>() : new ArrayList<>(list);
    }

    private static synchronized List<Purchase> allOwned() {
        List<Purchase> all = new ArrayList<>();
        for (List<Purchase> list : OWNED.values()) {
            all.addAll(list);
        }
        return all;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract boolean isReady();

    public abstract void endConnection();

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params,
                                             AcknowledgePurchaseResponseListener listener);

    public static final class Builder {

        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new LocalBillingClient(listener);
        }
    }

    /** The in-process client behind newBuilder(). */
    private static final class LocalBillingClient extends BillingClient {

        private final Handler main = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private boolean ready;

        LocalBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        private static BillingResult result(int code, String message) {
            return new BillingResult(code, message);
        }

        private static BillingResult disconnected() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }

        @Override
        public void startConnection(final BillingClientStateListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
                }
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void endConnection() {
            ready = false;
            main.removeCallbacksAndMessages(null);
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            if (!ready) {
                return disconnected();
            }
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
            final String type = params.getProductType();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!ready) {
                        listener.onQueryPurchasesResponse(disconnected(), Collections.<Purchase>emptyList());
                    } else {
                        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned(type));
                    }
                }
            });
        }

        @Override
        public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!ready) {
                        listener.onSkuDetailsResponse(disconnected(), null);
                        return;
                    }
                    // No store to ask: each id asked gets details of the type asked, priced with the stand-in's text.
                    List<SkuDetails> details = new ArrayList<>();
                    try {
                        for (String sku : params.getSkusList()) {
                            details.add(new SkuDetails(new JSONObject().put("productId", sku)
                                    .put("type", params.getSkuType()).put("price", STAND_IN_PRICE).toString()));
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
                }
            });
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
            if (!ready) {
                return disconnected();
            }
            final boolean alreadyOwned = isOwned(params.getSkuDetails().getSku());
            main.post(new Runnable() {
                @Override
                public void run() {
                    // No purchase sheet here: the flow ends without a purchase.
                    Log.i("BillingStandIn", "purchase flow for " + params.getSkuDetails().getSku()
                            + (alreadyOwned ? " ends ITEM_ALREADY_OWNED" : " ends USER_CANCELED"));
                    BillingResult flowResult = alreadyOwned
                            ? result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.")
                            : result(BillingResponseCode.USER_CANCELED, "User canceled.");
                    purchasesUpdatedListener.onPurchasesUpdated(flowResult, null);
                }
            });
            return result(BillingResponseCode.OK, "");
        }

        private static boolean isOwned(String productId) {
            for (Purchase purchase : allOwned()) {
                if (purchase.getProducts().contains(productId)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void acknowledgePurchase(final AcknowledgePurchaseParams params,
                                        final AcknowledgePurchaseResponseListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!ready) {
                        listener.onAcknowledgePurchaseResponse(disconnected());
                        return;
                    }
                    for (Purchase purchase : allOwned()) {
                        if (params.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
                            return;
                        }
                    }
                    listener.onAcknowledgePurchaseResponse(
                            result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token."));
                }
            });
        }
    }
}
