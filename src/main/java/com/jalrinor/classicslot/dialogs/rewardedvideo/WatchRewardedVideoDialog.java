/*
 * Builds the offer text from two words read from remote config, then wires three buttons. Each
 * button calls one method of the single listener and then dismisses. The buttons call that
 * listener without a check, so setOnDialogShowVideoListener must be called before the dialog is
 * shown. The listener must stay set until the dialog is gone.
 */
package com.jalrinor.classicslot.dialogs.rewardedvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.iap.AdsPolicy;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.FirebaseEventSender;

/**
 * Queued offer of a reward multiplier for a few minutes in exchange for watching a video. Not
 * cancelable, so one of its buttons answers it.
 */
public class WatchRewardedVideoDialog extends BasePopupDialog {
    /**
     * The one receiver for all three answers. It is null until set, and null again after
     * detachListeners.
     */
    private OnWatchRewardedVideoListener mOnWatchRewardedVideoListener;

    public WatchRewardedVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_watch_rewarded_video);
        setCancelable(false);

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        // The format string gets the multiplier word as its first argument and the minutes word as
        // its second.
        String offer = getContext().getString(R.string.watch_video_offer,
                remoteConfigManager.getRewardedVideoMultiplierEnglishWord(),
                remoteConfigManager.getNumberOfMinutesMultiplierPointsEnglishWord());
        TextView textOffer = findViewById(R.id.text_offer_watch_rewarded_video);
        textOffer.setText(offer);

        // Each listener runs before dismiss, so what it queues is shown next.
        Button btnWatchNow = findViewById(R.id.btn_watch_now_watch_rewarded_video);
        btnWatchNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnWatchRewardedVideoListener.onWatchNow();
                dismiss();
            }
        });

        Button btnNotNow = findViewById(R.id.btn_not_now_watch_rewarded_video);
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnWatchRewardedVideoListener.onNotNow();
                dismiss();
            }
        });

        Button btnNoMoreAds = findViewById(R.id.btn_no_more_ads_watch_rewarded_video);
        // Visibility is decided once, when the dialog is created. If the result of
        // AdsPolicy.doShowAds changes later, this instance keeps the visibility it was given.
        btnNoMoreAds.setVisibility(AdsPolicy.doShowAds() ? View.VISIBLE : View.GONE);
        btnNoMoreAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the listener is told.
                new FirebaseEventSender(getContext()).sendNoMoreAdsOnRvp();
                mOnWatchRewardedVideoListener.onNoMoreAds();
                dismiss();
            }
        });
    }

    public void setOnDialogShowVideoListener(OnWatchRewardedVideoListener listener) {
        mOnWatchRewardedVideoListener = listener;
    }

    /**
     * Drops the only reference this dialog holds to the listener.
     */
    @Override
    public void detachListeners() {
        mOnWatchRewardedVideoListener = null;
    }
}
