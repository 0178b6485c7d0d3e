/* Stand-in for Google Mobile Ads' RewardedAd: no ad server is reachable here, so an ad loads at
 * once and "shows" by reporting itself shown, earning its reward and then dismissed. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded full-screen ad. Loading succeeds unless the ad unit id is empty; showing reports
 * onAdShowedFullScreenContent, then onUserEarnedReward, then onAdDismissedFullScreenContent. All
 * callbacks come on the main looper.
 */
public class RewardedAd {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback mFullScreenContentCallback;

    private RewardedAd() {
    }

    public static void load(Context context, final String adUnitId, AdRequest adRequest,
            final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    loadCallback.onAdFailedToLoad(new LoadAdError("The ad unit id is empty"));
                } else {
                    loadCallback.onAdLoaded(new RewardedAd());
                }
            }
        });
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        mFullScreenContentCallback = callback;
    }

    /**
     * Grants the reward at once, whatever the user does, unlike the real ad, which grants it only
     * once enough has been watched.
     */
    public void show(Activity activity, final OnUserEarnedRewardListener rewardListener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFullScreenContentCallback != null) {
                    mFullScreenContentCallback.onAdShowedFullScreenContent();
                }
                rewardListener.onUserEarnedReward(new RewardItem());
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
