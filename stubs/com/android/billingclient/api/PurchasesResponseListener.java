/* Stand-in for Google Play Billing's PurchasesResponseListener: receives the purchases held. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the purchases held of one product type; the list is never null.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
