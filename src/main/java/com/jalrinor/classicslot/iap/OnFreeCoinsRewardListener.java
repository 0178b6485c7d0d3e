package com.jalrinor.classicslot.iap;

/**
 * Reports a free-coins reward and the amount the next one will give.
 */
public interface OnFreeCoinsRewardListener {
    void onFreeCoinsRewarded(int freeCoins, int nextTimeCoins);
}
