/* Stand-in for Google Play Billing's ConsumeResponseListener: hears how a consume went. */
package com.android.billingclient.api;

/**
 * Told the result of consuming the purchase with the given token.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
