/*
 * Loads and shows a rewarded ad through the Google Mobile Ads SDK, passing a placement id from
 * remote config to the Vungle mediation adapter, and reports events to an OnRewardedVideoListener.
 * play shows a loaded ad at once, or sets mShowWhenLoaded, shows the progress dialog and loads,
 * after which the load callback plays again. Unlike Interstitial, a dismissal does not preload, so
 * unless preload is called again the next play starts a fresh load. A load failure reports
 * onFailedToLoad without touching the popup queue.
 */
package com.jalrinor.classicslot.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

public class RewardedVideo extends Advertisement {

    private RewardedAd mRewardedVideoAd;
    private OnRewardedVideoListener mRewardedVideoListener;

    public RewardedVideo(Context context, String adId) {
        super(context, adId);
    }

    @Override
    public void preload() {
        String vunglePlacementIdRewardedVideo = RemoteConfigManager.getInstance().getVunglePlacementIdRewardedVideo();

        String[] vunglePlacementIds = new String[] {vunglePlacementIdRewardedVideo};
        // The one remote-config id is both the only listed placement and the one to play.
        Bundle extras = new VungleExtrasBuilder(vunglePlacementIds)
                .setPlayingPlacement(vunglePlacementIdRewardedVideo)
                .build();

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(VungleAdapter.class, extras)
                .build();

        RewardedAd.load(mContext, mAdId, adRequest, loadCallback);
    }

    @Override
    public void play() {
        if (mRewardedVideoAd != null) {
            Activity activityContext = scanForActivity(mContext);

            // The reward arrives through onRewardedVideoListener, apart from the closing handled
            // by contentCallback, so onRewarded and onClosed come as two separate calls.
            mRewardedVideoAd.show(activityContext, onRewardedVideoListener);
        } else {
            mShowWhenLoaded = true;
            showProgressDialog();

            preload();
        }
    }

    @Override
    public void setMediationListener(OnMediationListener onMediationListener) {
        // The listener must be an OnRewardedVideoListener, or the cast throws ClassCastException.
        mRewardedVideoListener = (OnRewardedVideoListener) onMediationListener;
    }

    @Override
    public void detachListeners() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.setFullScreenContentCallback(null);
        }

        // After this, reward and load-failure events reach no app listener; the popup queue
        // listener is left in place.
        mRewardedVideoListener = null;
    }

    private final RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd rewardedAd) {
            Log.d("info23", "Rewarded ad loaded");
            mRewardedVideoAd = rewardedAd;
            mRewardedVideoAd.setFullScreenContentCallback(contentCallback);
            hideProgressDialogIfShowing();

            if (mShowWhenLoaded) {
                mShowWhenLoaded = false;
                // With the ad now set, this call takes the show branch.
                play();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d("info23", loadAdError.getMessage());
            mRewardedVideoAd = null;
            hideProgressDialogIfShowing();

            // Called on every load failure, whether it came from preload or from a play waiting on
            // it.
            if (mRewardedVideoListener != null) {
                mRewardedVideoListener.onFailedToLoad();
            }
        }
    };

    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("info23", "Rewarded showed fullscreen content");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("info23", "Rewarded ad failed to show fullscreen content: " + adError);
            // The ad is used up: it is handled as a dismissal, so listeners and the queue go on.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("info23", "Rewarded ad dismissed fullscreen content");
            // Dropping the ad without preloading means the next play shows the progress dialog
            // while it loads.
            mRewardedVideoAd = null;
            // onClosed reaches the app listener before the popup queue moves on.
            if (mRewardedVideoListener != null) {
                mRewardedVideoListener.onClosed();
            }
            if (mOnPopupableDismissListener != null) {
                mOnPopupableDismissListener.onDismissed();
            }
        }

        @Override
        public void onAdImpression() {
            Log.d("info23", "Rewarded ad impressed");
        }
    };

    /**
     * The SDK reward callback passed to show; it forwards to mRewardedVideoListener when one is
     * set.
     */
    private final OnUserEarnedRewardListener onRewardedVideoListener = new OnUserEarnedRewardListener() {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            Log.d("info23", "Rewarded earned: " + rewardItem);
            if (mRewardedVideoListener != null) {
                mRewardedVideoListener.onRewarded();
            }
        }
    };

    @Override
    public void pause(Context context) {
        dismissProgressDialog();
    }

    @Override
    public void resume(Context context) {

    }

}
