/*
 * Base for purchasable items: stores the SKU string that subclasses return from getSku.
 */
package com.jalrinor.classicslot.iap;

public abstract class BasePurchaseItem {
    protected String mSku;

    public BasePurchaseItem(String sku) {
        mSku = sku;
    }

    public abstract String getSku();
}
