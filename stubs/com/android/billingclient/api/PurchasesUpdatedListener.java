/* Stand-in for Google Play Billing's PurchasesUpdatedListener: hears how a billing flow ended. */
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Told the end of each billing flow; the purchases are null when nothing was bought.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
