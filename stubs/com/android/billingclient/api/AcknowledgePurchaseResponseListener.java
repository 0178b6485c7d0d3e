/* Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: hears how an
 * acknowledgement went. */
package com.android.billingclient.api;

/**
 * Told the result of acknowledging a purchase.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
