/* Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: hears how an interstitial load
 * went. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Told the loaded interstitial, or why it failed to load.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
