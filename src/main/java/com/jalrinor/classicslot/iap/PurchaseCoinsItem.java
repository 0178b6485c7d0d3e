/*
 * Describes a coin pack by SKU, base coin count and price amount. A static multiplier, shared by
 * all packs, scales the number of coins the pack gives.
 */
package com.jalrinor.classicslot.iap;

public class PurchaseCoinsItem extends BasePurchaseItem{
    private int mNumCoins;
    private double mAmount;
    /**
     * Shared by every instance and 0.0 until setCoinsMultiplier runs, so until then total coins
     * are 0 and the percent is -100.
     */
    private static double mCoinsMultiplier;

    public PurchaseCoinsItem(String sku, int numCoins, double amount) {
        super(sku);
        mNumCoins = numCoins;
        mAmount = amount;
        mSku = sku;
    }

    public static void setCoinsMultiplier(double multiplier) {
        mCoinsMultiplier = multiplier;
    }

    /**
     * A multiplier of 1.5 gives (int)(150 - 100) = 50.
     */
    public static int getPercent() {
        return (int) (mCoinsMultiplier * 100 - 100);
    }

    /**
     * The cast truncates toward zero: 1000 coins at 1.5 gives 1500, and 3 coins at 1.25 gives 3.
     */
    public int getTotalNumCoins() {
        return (int)(mNumCoins * mCoinsMultiplier);
    }

    public int getNumCoins() {
        return mNumCoins;
    }

    public double getAmount() {
        return mAmount;
    }

    public String getSku() {
        return mSku;
    }
}
