/* Stand-in for Google Play Billing's BillingClient: the Play Store's billing service is not on
 * these machines, so this client answers locally, unpaid, unless a test marks a product bought. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Billing client with nothing for sale: the connection sets up, no purchase is held, and a
 * billing flow ends with ITEM_UNAVAILABLE. A product that a test marked bought with
 * {@link #setPurchasedForTesting} is delivered as PURCHASED instead. Every answer comes
 * asynchronously on the main looper.
 */
public class BillingClient {

    /** Result codes of billing calls. */
    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
    }

    /** Kinds of products. */
    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    // Product id -> product type of what the tests marked bought; static so a test can set it
    // before the app builds its client.
    private static final Map<String, String> sPurchased = new LinkedHashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mPurchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        mPurchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only: marks a product as bought, so its billing flow delivers a PURCHASED
     * purchase and queryPurchasesAsync for its type lists it. Consuming an INAPP product makes
     * it unbought again.
     */
    public static void setPurchasedForTesting(String productId, String productType) {
        synchronized (sPurchased) {
            sPurchased.put(productId, productType);
        }
    }

    /** For tests only: forgets every product marked bought. */
    public static void clearPurchasesForTesting() {
        synchronized (sPurchased) {
            sPurchased.clear();
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(ok());
            }
        });
    }

    public void endConnection() {
    }

    /**
     * Every requested product is echoed back, where the real client returns details only for
     * products the store knows.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            final ProductDetailsResponseListener listener) {
        final List<ProductDetails> productDetailsList = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.mProductList) {
            productDetailsList.add(new ProductDetails(product.mProductId, product.mProductType));
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(ok(), productDetailsList);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
            final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (sPurchased) {
            for (Map.Entry<String, String> entry : sPurchased.entrySet()) {
                if (entry.getValue().equals(params.mProductType)) {
                    purchases.add(new Purchase(entry.getKey()));
                }
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(ok(), purchases);
            }
        });
    }

    /**
     * Delivers the flow's end to the PurchasesUpdatedListener: OK with the products marked
     * bought, otherwise ITEM_UNAVAILABLE with no purchases. The same result is returned.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (sPurchased) {
            for (BillingFlowParams.ProductDetailsParams productParams
                    : params.mProductDetailsParamsList) {
                String productId = productParams.mProductDetails.mProductId;
                if (sPurchased.containsKey(productId)) {
                    purchases.add(new Purchase(productId));
                }
            }
        }

        final BillingResult result;
        if (purchases.isEmpty()) {
            result = new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE,
                    "Nothing can be bought here");
        } else {
            result = ok();
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPurchasesUpdatedListener.onPurchasesUpdated(result,
                        purchases.isEmpty() ? null : purchases);
            }
        });
        return result;
    }

    /**
     * Answers OK even for a token that is not owned, unlike the real client.
     */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String purchaseToken = params.mPurchaseToken;
        synchronized (sPurchased) {
            String productId = Purchase.productIdOf(purchaseToken);
            if (ProductType.INAPP.equals(sPurchased.get(productId))) {
                sPurchased.remove(productId);
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(ok(), purchaseToken);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            final AcknowledgePurchaseResponseListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(ok());
            }
        });
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Builds the client; the listener receives the ends of billing flows. */
    public static class Builder {
        /**
         * The context is ignored, and enablePendingPurchases does nothing.
         */
        private PurchasesUpdatedListener mListener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // A missing listener is accepted here, while the real builder throws; this client
            // would then fail only when a flow ends.
            return new BillingClient(mListener);
        }
    }
}
