/* Stand-in for Google Play Billing's BillingClientStateListener: hears how the connection went. */
package com.android.billingclient.api;

/**
 * Told when the connection to the billing service is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
