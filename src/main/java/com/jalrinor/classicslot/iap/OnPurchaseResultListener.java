/*
 * Two-outcome callback: success carries the BasePurchaseItem, while onError carries no details.
 */
package com.jalrinor.classicslot.iap;

public interface OnPurchaseResultListener {
    void onPurchaseSuccessfulDone(BasePurchaseItem purchaseItem);
    void onError();
}
