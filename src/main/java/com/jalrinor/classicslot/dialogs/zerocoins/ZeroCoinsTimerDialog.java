/*
 * Shows a countdown to a scheduled bonus and lets the player skip it by watching a rewarded video
 * (an interstitial stands in if the video fails to load) or ask to buy coins. The countdown start
 * is kept in SharedPreferencesManager as the launch time: zero means no wait is running, so
 * onStart schedules the bonus alarm and initUI then stamps the current time, and a reward sets it
 * back to zero. A daily video allowance lives there too, charged per reward and refilled in
 * onCreate once the stored watch time is older than 24 hours. Rewards reach the caller through
 * OnWatchZeroCoinsVideoListener, after which the dialog dismisses itself.
 */
package com.jalrinor.classicslot.dialogs.zerocoins;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.BonusAlarmReceiver;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.ads.Interstitial;
import com.jalrinor.classicslot.ads.OnInterstitialListener;
import com.jalrinor.classicslot.ads.OnRewardedVideoListener;
import com.jalrinor.classicslot.ads.RewardedVideo;
import com.jalrinor.classicslot.dialogs.Alerts;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.Connectivity;
import com.jalrinor.classicslot.utils.FirebaseEventSender;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;
import com.jalrinor.classicslot.utils.TimeChecker;
import com.jalrinor.classicslot.utils.TimeFormatter;

import java.util.Calendar;

public class ZeroCoinsTimerDialog extends BasePopupDialog {

    /**
     * Request code for the bonus alarm's PendingIntent; the same code and intent yield a matching
     * PendingIntent, so each AlarmManager.set replaces the pending alarm instead of adding
     * another.
     */
    public static final int BONUS_ALARM_ID = 3124;
    private CountDownTimer mCountDownTimer;
    private OnWatchZeroCoinsVideoListener mWatchZeroCoinsVideoListener;
    private RewardedVideo mZeroCreditsRewardedVideo;
    /**
     * Fallback used when the rewarded video fails to load; nulled after it closes and rebuilt on
     * the next failure.
     */
    private Interstitial mZeroCreditsFallbackInterstitial;

    public ZeroCoinsTimerDialog(Context context) {
        super(context, R.style.NoTitleNoBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zero_coins_timer);

        setCancelable(false);

        initZeroCreditsRewardedVideo();
        initZeroCoinsFallbackInterstitial();

        resetMaxVideoWatchesIfNeeded();
    }

    /**
     * Refills the allowance to the remote maximum once the stored watch time is older than 24
     * hours; updateVideosCount stamps that time on every counted reward, so the refill follows the
     * most recent watch.
     */
    private void resetMaxVideoWatchesIfNeeded() {
        Context ctx = getContext();
        TimeChecker timeChecker = new TimeChecker();
        SharedPreferencesManager spm = new SharedPreferencesManager(ctx);
        long lastTime = spm.getLastTimeWatchedAllZeroCoinsVideos();
        if (timeChecker.isOlderThan24Hours(lastTime)) {
            spm.setZeroCoinsVideoCountLeft(
                    RemoteConfigManager
                            .getInstance()
                            .getMaxNumberOfVideoWatchesPerDay()
            );
        }
    }

    @Override
    public void detachListeners() {
        mCountDownTimer = null;
        mWatchZeroCoinsVideoListener = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Must run before initUI: initUI overwrites a zero launch time with now, and the alarm is
        // only scheduled while it is still zero.
        scheduleAlarmIfNeeded();
        initUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops ticking while hidden; the next onStart builds a new timer from the stored launch
        // time.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void initZeroCoinsFallbackInterstitial() {
        String id = RemoteConfigManager.getInstance().getAdMobZeroCreditsFallbackInterstitialId();
        mZeroCreditsFallbackInterstitial = new Interstitial(getContext(), id);
        // Closing the interstitial grants the same reward as a finished video; the instance is
        // then detached and nulled so the next load failure creates a fresh one.
        mZeroCreditsFallbackInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                rewardWithCredits();
                mZeroCreditsFallbackInterstitial.detachListeners();
                mZeroCreditsFallbackInterstitial = null;
            }
        });
    }

    /**
     * Zeroing the launch time ends the current wait, so the next onStart schedules a new alarm and
     * restarts the full countdown; the allowance is charged, the caller receives the configured
     * amount and the dialog closes.
     */
    private void rewardWithCredits() {
        SharedPreferencesManager spm = new SharedPreferencesManager(getContext());
        spm.setLongLaunchTime(0);
        updateVideosCount(spm);

        int amount = RemoteConfigManager.getInstance().getZeroCreditNumberOfFreeCreditsForVideoWatch();
        BigNumber rewardedAmount = new BigNumber(amount);
        if (mWatchZeroCoinsVideoListener != null) {
            mWatchZeroCoinsVideoListener.onZeroCreditsDialogRewarded(rewardedAmount);
        }
        dismiss();
    }

    private void initZeroCreditsRewardedVideo() {
        String id = RemoteConfigManager.getInstance().getAdMobZeroCoinsVideoId();
        mZeroCreditsRewardedVideo = new RewardedVideo(getContext(), id);
        mZeroCreditsRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                rewardWithCredits();
            }

            @Override
            public void onFailedToLoad() {
                if (mZeroCreditsFallbackInterstitial == null) {
                    initZeroCoinsFallbackInterstitial();
                }
                mZeroCreditsFallbackInterstitial.play();
            }

            @Override
            public void onClosed() {
                mZeroCreditsRewardedVideo.detachListeners();
                mZeroCreditsRewardedVideo = null;
            }
        });
    }

    /**
     * Counts only when remote config enables the daily limit; for example 3 left becomes 2, and
     * the current time is stored for the 24-hour refill check.
     */
    private void updateVideosCount(SharedPreferencesManager spm) {
        RemoteConfigManager rcm = RemoteConfigManager.getInstance();
        if (rcm.shouldShowMaxVideoWatches()) {
            spm.setZeroCoinsVideoCountLeft(spm.getZeroCoinsVideoCountLeft() - 1);
            long videoWatchTime = System.currentTimeMillis();
            spm.setLastTimeWatchedAllZeroCoinsVideos(videoWatchTime);
        }
    }

    private void scheduleAlarmIfNeeded() {
        SharedPreferencesManager spm = new SharedPreferencesManager(getContext());
        long launchTime = spm.getLongLaunchTime();
        // Zero means no wait is running yet, so the alarm is scheduled once at the start of each
        // wait.
        if (launchTime == 0) {
            scheduleAlarm();
        }
    }

    private void scheduleAlarm() {
        Context ctx = getContext();
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, BonusAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, BONUS_ALARM_ID, intent, PendingIntent.FLAG_IMMUTABLE);

        // Fire the bonus alarm after the configured number of hours
        RemoteConfigManager rcm = RemoteConfigManager.getInstance();
        int hours = rcm.getNumHoursFreeCreditsCountDownTime();
        Calendar calendar = Calendar.getInstance();
        // For example, 4 configured hours sets the trigger 4 hours from now; RTC_WAKEUP wakes the
        // device to deliver the broadcast.
        calendar.add(Calendar.HOUR, hours);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    public void setWatchZeroCoinsVideoListener(OnWatchZeroCoinsVideoListener watchZeroCoinsVideoListener) {
        mWatchZeroCoinsVideoListener = watchZeroCoinsVideoListener;
    }

    private Typeface getTypefaceForBtn() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/yuexoticb.ttf");
    }

    private void initUI() {
        final TextView timerTxtView = findViewById(R.id.counter);
        AssetManager assetManager = getContext().getAssets();
        Typeface digitalClock = Typeface.createFromAsset(assetManager, "fonts/bod_bi.ttf");
        timerTxtView.setTypeface(digitalClock);

        final TextView watchXCoinsTxt = findViewById(R.id.txt_watch_video);
        TextView videosLeftToday = findViewById(R.id.txt_watch_video_for_day);
        Button watchVideoBtn = findViewById(R.id.btn_timer_watch_video);
        Button buyCoinsBtn = findViewById(R.id.btn_timer_buy_coins);

        Typeface typefaceForBtn = getTypefaceForBtn();
        buyCoinsBtn.setTypeface(typefaceForBtn);
        watchVideoBtn.setTypeface(typefaceForBtn);

        // INVISIBLE hides the video controls but keeps their layout space.
        if (!RemoteConfigManager.getInstance().getZeroCreditWatchVideoOn()) {
            watchVideoBtn.setVisibility(View.INVISIBLE);
            watchXCoinsTxt.setVisibility(View.INVISIBLE);
            videosLeftToday.setVisibility(View.INVISIBLE);
        }

        SharedPreferencesManager spm = new SharedPreferencesManager(getContext());
        int videosCountToday = spm.getZeroCoinsVideoCountLeft();
        // The plural form is chosen by the count and the same count fills the format; in English a
        // count of 1 selects the "one" quantity.
        String vidToday = getContext()
                .getResources()
                .getQuantityString(
                        R.plurals.videos_left_today,
                        videosCountToday
                );
        videosLeftToday.setText(String.format(vidToday, videosCountToday));

        int until = RemoteConfigManager.getInstance().getFreeCreditsCountdownAmount();
        TextView untilTxt = findViewById(R.id.text_untill_x_free_coins);
        String untilText = getContext().getString(R.string.until_x_free_coins, until);
        untilTxt.setText(untilText);

        int amount = RemoteConfigManager.getInstance().getZeroCreditNumberOfFreeCreditsForVideoWatch();
        String msg = getContext().getString(R.string.watch_immediately, amount);
        watchXCoinsTxt.setText(msg);

        // Wait length in milliseconds, e.g. 4 hours gives 4*60*60*1000 = 14,400,000; computed in
        // int, it fits only up to 596 hours.
        final int maxTime = RemoteConfigManager.getInstance().getNumHoursFreeCreditsCountDownTime() * 60 * 60 * 1000;

        RemoteConfigManager rcm = RemoteConfigManager.getInstance();
        // With the daily limit off the video controls are removed with GONE, collapsing their
        // space and overriding the INVISIBLE set above.
        if (!rcm.shouldShowMaxVideoWatches()) {
            videosLeftToday.setVisibility(View.INVISIBLE);
            watchXCoinsTxt.setVisibility(View.GONE);
            watchVideoBtn.setVisibility(View.GONE);
            videosLeftToday.setVisibility(View.GONE);
        }

        long countDownStart = spm.getLongLaunchTime();
        long now = System.currentTimeMillis();
        long time = maxTime;
        // First display of a wait: record now as its start and run the full length.
        if (countDownStart == 0) {
            spm.setLongLaunchTime(now);
        } else {
            // Resumes a running wait, e.g. a 4-hour wait started 1 hour ago leaves 3 hours; if
            // more than the full length has passed, remaining is negative and the full length is
            // used again.
            long elapsed = (now - countDownStart);
            long remaining = time - elapsed;
            if (remaining >= 0) {
                time = remaining;
            }
        }

        // Ticks once per second, each tick showing the remaining time as hours, minutes and
        // seconds.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisLeft) {
                String text = new TimeFormatter().format(millisLeft, TimeFormatter.HH_MM_SS);
                timerTxtView.setText(text);
            }

            @Override
            public void onFinish() {
                // Touches the views and dismisses only while isActivityFinishing() is false and
                // the dialog is still showing.
                if (!isActivityFinishing() && isShowing()) {
                    String text = "00:00:00";
                    timerTxtView.setText(text);
                    dismiss();
                }
            }
        };

        mCountDownTimer.start();

        watchVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = getContext();
                // Without a connection an alert is shown and no ad is requested.
                if (!Connectivity.isInternetConnected(ctx)) {
                    Alerts alerts = new Alerts(ctx);
                    alerts.showNoInternetAlert();
                    return;
                }
                // videosCountToday is the allowance read when this UI was built; at zero the
                // player gets a sorry dialog instead of a video.
                if (videosCountToday > 0) {
                    if (mZeroCreditsRewardedVideo == null) {
                        initZeroCreditsRewardedVideo();
                    }
                    mZeroCreditsRewardedVideo.play();
                    FirebaseEventSender firebaseEventSender = new FirebaseEventSender(ctx);
                    firebaseEventSender.sendBetWatchVideoZeroCoinsDialogButton();
                } else {
                    Alerts alerts = new Alerts(ctx);
                    alerts.showSorryNoMoreVideosDialog();
                }
            }
        });

        buyCoinsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchases are left to the caller; the dialog stays open.
                if (mWatchZeroCoinsVideoListener != null) {
                    mWatchZeroCoinsVideoListener.onBuyCoinsBtnOnZeroCoinsDialogClicked();
                }
            }
        });
    }
}
