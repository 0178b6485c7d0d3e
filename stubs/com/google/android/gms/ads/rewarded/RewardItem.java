/* Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad grants. */
package com.google.android.gms.ads.rewarded;

/**
 * The reward of a watched ad; the app grants its own rewards, so this carries nothing.
 */
public class RewardItem {

    RewardItem() {
    }

    @Override
    public String toString() {
        return "RewardItem";
    }
}
