/*
 * Callback interface that receives one BasePurchaseItem through its purchase method.
 */
package com.jalrinor.classicslot.iap;

public interface OnPurchaseListener {
    void purchase(BasePurchaseItem purchaseItem);
}
