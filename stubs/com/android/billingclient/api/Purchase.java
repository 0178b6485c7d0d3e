/* Stand-in for Google Play Billing's Purchase: a product a test marked bought. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * A completed purchase of one product; its token names the product.
 */
public class Purchase {
    private static final String TOKEN_PREFIX = "purchase-token-";

    /** States of a purchase. */
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String mProductId;

    Purchase(String productId) {
        mProductId = productId;
    }

    static String productIdOf(String purchaseToken) {
        if (purchaseToken == null || !purchaseToken.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        return purchaseToken.substring(TOKEN_PREFIX.length());
    }

    /**
     * Always PURCHASED; a real purchase may also be PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return TOKEN_PREFIX + mProductId;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    @Override
    public String toString() {
        return "Purchase{products=" + getProducts() + ", purchaseState=" + getPurchaseState()
                + ", purchaseToken=" + getPurchaseToken() + "}";
    }
}
