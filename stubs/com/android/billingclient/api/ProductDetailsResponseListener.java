/* Stand-in for Google Play Billing's ProductDetailsResponseListener: receives product details. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the details of the products asked for.
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult,
            List<ProductDetails> productDetailsList);
}
