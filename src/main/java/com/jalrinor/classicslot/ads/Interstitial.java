/*
 * Loads and shows an interstitial through the Google Mobile Ads SDK, passing a placement id from
 * remote config to the Vungle mediation adapter. play shows a loaded ad right away, or flags
 * mShowWhenLoaded, shows the progress dialog and starts a load, after which the load callback
 * clears the flag and plays again. When a shown ad is dismissed or fails to show, the ad is
 * dropped, the next one is preloaded, and both the interstitial listener and the popup queue are
 * told it closed.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.vungle.mediation.VungleExtrasBuilder;
import com.vungle.mediation.VungleInterstitialAdapter;

public class Interstitial extends Advertisement {

    private OnInterstitialListener mInterstitialListener;

    private InterstitialAd mInterstitialAd;

    public Interstitial(Context context, String adId) {
        super(context, adId);
    }

    /**
     * Calls onClosed on the interstitial listener before telling the popup queue, and skips either
     * one that is not set.
     */
    private void dismiss() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onClosed();
        }
        if (mOnPopupableDismissListener != null) {
            mOnPopupableDismissListener.onDismissed();
        }
    }

    @Override
    public void preload() {
        String vunglePlacementIdIntrestitial = RemoteConfigManager.getInstance().getVunglePlacementIdIntrestitial();
        // The one remote-config id is both the only listed placement and the one to play.
        String[] vunglePlacementIds = new String[] {vunglePlacementIdIntrestitial};
        Bundle extras = new VungleExtrasBuilder(vunglePlacementIds)
                .setPlayingPlacement(vunglePlacementIdIntrestitial)
                .build();

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(VungleInterstitialAdapter.class, extras)
                .build();

        // Loading runs asynchronously; the result arrives in loadCallback.
        InterstitialAd.load(mContext, mAdId, adRequest, loadCallback);
    }

    @Override
    public void play() {
        Activity activityContext = scanForActivity(mContext);
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activityContext);
        } else {
            mShowWhenLoaded = true;
            showProgressDialog();

            preload();
        }
    }

    @Override
    public void setMediationListener(OnMediationListener onMediationListener) {
        // The listener must be an OnInterstitialListener, or the cast throws ClassCastException.
        mInterstitialListener = (OnInterstitialListener) onMediationListener;
    }

    @Override
    public void detachListeners() {
        // Without the content callback, a later dismissal of the current ad neither preloads the
        // next ad nor notifies the popup queue.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(null);
        }

        if (mInterstitialListener != null) {
            mInterstitialListener = null;
        }
    }

    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Log.d("info23", "The ad loaded");
            mInterstitialAd = interstitialAd;
            // The content callback is attached before any show, so the dismissal handling below
            // applies to this ad.
            mInterstitialAd.setFullScreenContentCallback(contentCallback);

            hideProgressDialogIfShowing();

            if (mShowWhenLoaded) {
                mShowWhenLoaded = false;
                // With the ad now set, this call takes the show branch.
                play();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Log.d("info23", "The ad failed to load");
            mInterstitialAd = null;
            hideProgressDialogIfShowing();
            // A failed load that a play waits for still notifies listeners as closed, so the
            // popup queue and caller carry on without an ad; a preload or reload fails silently.
            if (mShowWhenLoaded) {
                mShowWhenLoaded = false;
                dismiss();
            }
        }
    };

    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("info23", "The ad was shown");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("info23", "The ad failed to show");
            // The ad is used up: it is handled as a dismissal, so listeners and the queue go on.
            onAdDismissedFullScreenContent();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("info23", "The ad was dismissed");
            // Cleared before the reload, so a play in the meantime starts its own load and waits
            // rather than showing the used ad.
            mInterstitialAd = null;
            preload();
            dismiss();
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
