/* Stand-in for Google Mobile Ads' FullScreenContentCallback: hears a full-screen ad's events. */
package com.google.android.gms.ads;

/**
 * Told when a full-screen ad shows, fails to show, makes an impression and is dismissed.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
