/* Stand-in for Google Mobile Ads' InterstitialAd: no ad server is reachable here, so an ad loads
 * at once and "shows" by reporting itself shown and then dismissed. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * A full-screen ad. Loading succeeds unless the ad unit id is empty; showing reports
 * onAdShowedFullScreenContent and then onAdDismissedFullScreenContent. All callbacks come on the
 * main looper.
 */
public class InterstitialAd {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback mFullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest,
            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("The ad unit id is empty"));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        mFullScreenContentCallback = callback;
    }

    /**
     * Reports shown and then dismissed at once, never an impression; the real ad stays on screen
     * until the user closes it.
     */
    public void show(Activity activity) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFullScreenContentCallback != null) {
                    mFullScreenContentCallback.onAdShowedFullScreenContent();
                }
            }
        });
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFullScreenContentCallback != null) {
                    mFullScreenContentCallback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
