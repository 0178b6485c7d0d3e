package com.jalrinor.classicslot.dialogs.rewardedvideo;

/**
 * Answers to the rewarded video offer. Each is called before the offer is dismissed.
 */
public interface OnWatchRewardedVideoListener {

    /**
     * Each answer calls exactly one of these, and the dialog dismisses right after.
     */
    void onWatchNow();

    void onNotNow();

    void onNoMoreAds();
}
