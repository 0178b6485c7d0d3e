/* Stand-in for Google Play Billing's ProductDetails: the details of a product asked for. */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * A product as the store lists it; a subscription carries one offer.
 */
public class ProductDetails {
    final String mProductId;
    final String mProductType;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    /** The offers of a subscription; null for an in-app product. */
    @Nullable
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(mProductType)) {
            return null;
        }
        // One made-up offer per subscription; the real offers come from the store.
        return Collections.singletonList(new SubscriptionOfferDetails("offer-token-" + mProductId));
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + mProductId + ", productType=" + mProductType + "}";
    }

    /** One offer of a subscription, named by its token. */
    public static class SubscriptionOfferDetails {
        private final String mOfferToken;

        SubscriptionOfferDetails(String offerToken) {
            mOfferToken = offerToken;
        }

        public String getOfferToken() {
            return mOfferToken;
        }
    }
}
