/* Stand-in for Google Mobile Ads' RewardedAdLoadCallback: hears how a rewarded ad load went. */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told the loaded rewarded ad, or why it failed to load.
 */
public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
