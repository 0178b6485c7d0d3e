/*
 * Single-method callback interface with no arguments, invoked through onBuyCoins.
 */
package com.jalrinor.classicslot.iap;

public interface OnBuyCoinsListener {
    void onBuyCoins();
}
