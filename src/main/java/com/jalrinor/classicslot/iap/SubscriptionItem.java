/*
 * Purchase item defined by its SKU alone, returned from the field stored by BasePurchaseItem.
 */
package com.jalrinor.classicslot.iap;

public class SubscriptionItem extends BasePurchaseItem {

    public SubscriptionItem(String sku) {
        super(sku);
    }

    @Override
    public String getSku() {
        return mSku;
    }
}
