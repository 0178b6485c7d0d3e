/*
 * Base popup for large wins. onCreate sets the layout and lets the subclass fill in the image. It
 * then optionally starts loading a native ad into a frame, forwards dismissal to an
 * OnLargeWinDismissListener, and plays a zoom-in animation on the image. Tapping the root view
 * dismisses the dialog only after that animation ends. Automatic dismissal happens only if the
 * caller invokes startDismissTimer, which posts a delayed runnable. detachListeners cancels that
 * runnable and drops the handler. Subclasses supply four hooks: the image, the delay in seconds,
 * the ad unit id and whether to show the ad.
 */
package com.jalrinor.classicslot.dialogs.largewin;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.utils.NativeAdvancedAdPopulator;

public abstract class LargeWinDialog extends BasePopupDialog {

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
     * dialog must be created on a looper thread such as the main thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mDismissRunnable = new Runnable() {
        public void run() {
            // Dismiss only while showing and the owning activity is not finishing
            if (isShowing() && !isActivityFinishing()) {
                dismiss();
            }
        }
    };
    private OnLargeWinDismissListener mOnLargeWinDismissListener;
    private LargeWinTypeEnum mWinType;

    public LargeWinDialog(Context context) {
        // Uses a style that leaves the screen behind the dialog undimmed.
        super(context, R.style.NotDimmedDialogStyle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_large_win);

        ImageView imageView = (ImageView) findViewById(R.id.img_view_large_win);
        setupImage(imageView);

        // The ad load runs asynchronously, so the dialog shows first and the ad appears later, if
        // it arrives.
        showAdInternal();

        // Runs on every dismissal path: the timer, a tap on the root view, or an external dismiss.
        // The callback is skipped when no listener has been set.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mOnLargeWinDismissListener != null) {
                    mOnLargeWinDismissListener.onLargeWinDialogDismissed();
                }
            }
        });

        showAnimation(imageView);
    }

    protected abstract void setupImage(ImageView imageView);

    private void showAdInternal() {
        FrameLayout frameLayout = findViewById(R.id.native_add_layout_root);

        // When this returns false, no request is made and the frame layout keeps the visibility
        // set in the layout file.
        if (shouldShowAd()) {
            Context context = getContext();
            String adUnitId = getAdUnitId();

            AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                    .forNativeAd(nativeAd -> {
                        // The ad can arrive after the dialog has closed, so an ad that loads late
                        // is dropped instead of being inflated into a dismissed window.
                        if (isShowing()) {
                            NativeAdvancedAdPopulator adPopulator = new NativeAdvancedAdPopulator();

                            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ad_install, null);

                            adPopulator.populateAdView(nativeAd, adView);

                            // Make sure to show layout view
                            frameLayout.setVisibility(View.VISIBLE);
                            // Clear previous ad view if exists
                            frameLayout.removeAllViews();
                            // Now display ad view
                            frameLayout.addView(adView);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Log the failure.
                            Log.d("info23", "Native ad failed to load: " + loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.d("info23", "Native ad loaded");
                        }
                    })
                    .build();

            AdRequest request = new AdRequest.Builder().build();
            adLoader.loadAd(request);
        }
    }

    protected abstract boolean shouldShowAd();

    @Override
    public void detachListeners() {
        // Cancels any pending auto-dismiss. After this, mHandler is null, so the timer must not be
        // started again.
        mHandler.removeCallbacks(mDismissRunnable);
        mDismissRunnable = null;
        mHandler = null;
    }


    /**
     * The listener is read at dismiss time, so it can be set before or after onCreate, as long as
     * that happens before the dialog closes.
     */
    public void setOnLargeWinDismissListener(OnLargeWinDismissListener onLargeWinDismissListener) {
        mOnLargeWinDismissListener = onLargeWinDismissListener;
    }


    /**
     * This is not called from onCreate, so the dialog stays open until tapped unless a caller
     * starts the timer.
     */
    public void startDismissTimer() {
        int timeMillis = getMillisTimeToDismiss();
        mHandler.postDelayed(mDismissRunnable, timeMillis);
    }

    private int getMillisTimeToDismiss() {
        // Converts the subclass's seconds to milliseconds, so a remote value of 3 posts the
        // runnable with a 3000 ms delay.
        return getSecondsTimeToDismiss() * 1000;
    }

    private void showAnimation(ImageView imageView) {
        Animation zoomInAnimation = AnimationUtils.loadAnimation
                (getContext(), R.anim.zoom_in);
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tap-to-dismiss listener is attached only when the zoom-in ends, so taps
                // during the animation do nothing.
                View viewRoot = findViewById(R.id.layout_relative_large_win_root);

                viewRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(zoomInAnimation);
    }


    protected abstract int getSecondsTimeToDismiss();

    protected abstract String getAdUnitId();
}
