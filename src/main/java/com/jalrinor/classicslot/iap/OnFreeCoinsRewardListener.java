package com.jalrinor.classicslot.iap;

/**
 * Reports a free-coins reward for a given view number.
 */
public interface OnFreeCoinsRewardListener {
    void onFreeCoinsRewarded(int viewNumber, int coinsAmount);
}
