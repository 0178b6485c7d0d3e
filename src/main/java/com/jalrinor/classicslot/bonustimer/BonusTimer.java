/*
 * Drives the in-app bonus countdown: start() either signals the animation listener when a bonus is
 * already waiting, or runs a one-second CountDownTimer. In the second case it first arms the
 * system alarm through TimerBonusScheduler if no countdown is stored. The remaining time comes
 * from a launch timestamp kept in shared preferences. Ticks reach OnBonusTimerListener as
 * "HH:MM:SS" text, and the end fires both listeners. TimerBonusBroadcastReceiver shares that
 * timestamp and a pending flag: it marks the bonus pending and zeroes the timestamp when the alarm
 * fires, and setTimerBonusClaimed clears pending. Both listeners are called without null checks,
 * so set them before start().
 */
package com.jalrinor.classicslot.bonustimer;

import android.content.Context;
import android.os.CountDownTimer;

import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class BonusTimer {
    /**
     * Text passed to onTimerFinished; it matches what TimeFormatter produces for zero
     * milliseconds.
     */
    private static final String END_TIME_STRING = "00:00:00";
    private static final int MILLIS_TICK_INTERVAL = 1000;
    private Context mContext;
    private OnBonusTimerListener mOnBonusTimerListener;
    private OnBonusTimerAnimationListener mOnBonusTimerAnimationListener;
    private TimeFormatter mTimeFormatter;
    /**
     * Kept only so cancelTimer can stop it; null until startBonusTimer has run.
     */
    private CountDownTimer mBonusCountDownTimer;

    public BonusTimer(Context context) {
        mContext = context;
        mTimeFormatter = new TimeFormatter();
    }

    public void setOnBonusTimerListener(OnBonusTimerListener listener) {
        mOnBonusTimerListener = listener;
    }

    public void setOnBonusTimerAnimationListener(OnBonusTimerAnimationListener listener) {
        mOnBonusTimerAnimationListener = listener;
    }

    public void start() {
        SharedPreferencesManager preferencesManager =
                new SharedPreferencesManager(mContext);

        // Pending means the alarm already fired and the reward is unclaimed, so no countdown runs
        // and the animation is shown instead.
        if (preferencesManager.getBonusTimerPending()) {
            mOnBonusTimerAnimationListener.startBonusTimerAnimation();
        } else {
            // A launch time of 0 means no countdown is stored, either on first use or after the
            // receiver reset it, so a new alarm is armed; otherwise the alarm from an earlier call
            // is left as is.
            if (isTimerNotRunning(preferencesManager)) {
                new TimerBonusScheduler(mContext).schedule();
            }

            startBonusTimer();
        }
    }

    private boolean isTimerNotRunning(SharedPreferencesManager preferencesManager) {
        return preferencesManager.getBonusTimerLaunchTimeMillis() == 0;
    }

    /**
     * Returns the milliseconds left, stamping the launch time when none is stored. With a
     * 60-minute length the interval is 3,600,000. If launched 600,000 ms ago, 3,000,000 is
     * returned. If launched 4,000,000 ms ago the rest is negative, so the launch time is restamped
     * to now and the full 3,600,000 is returned.
     */
    private long showTime() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        int bonusTimerInMinutes = manager.getBonusTimerLengthMinutes();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        long bonusTimerTimeInterval = bonusTimerInMinutes * 60 * 1000;
        long bonusTimerLaunchTimeMillis = preferencesManager.getBonusTimerLaunchTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();

        // First call of a cycle: record now as the start so later calls measure elapsed time from
        // it.
        if (bonusTimerLaunchTimeMillis == 0) {
            preferencesManager.setBonusTimerLaunchTimeMillis(currentTimeMillis);
        } else {
            long restBonusTimerTime = bonusTimerTimeInterval - (currentTimeMillis - bonusTimerLaunchTimeMillis);
            if (restBonusTimerTime < 0) {
                preferencesManager.setBonusTimerLaunchTimeMillis(currentTimeMillis);
            } else {
                bonusTimerTimeInterval = restBonusTimerTime;
            }
        }

        return bonusTimerTimeInterval;
    }

    /**
     * Runs after the scheduling check in start(), because showTime writes the launch time that
     * isTimerNotRunning reads.
     */
    private void startBonusTimer() {
        long millisUntilFinished = showTime();

        // Ticks every second with the remaining millis, and the first tick comes right after
        // start(), so the display fills at once.
        mBonusCountDownTimer = new CountDownTimer(millisUntilFinished, MILLIS_TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = mTimeFormatter.format(millisUntilFinished, TimeFormatter.HH_MM_SS);
                mOnBonusTimerListener.onTimerTick(time);
            }

            @Override
            public void onFinish() {
                // Only the on-screen countdown ends here; the pending flag is set by
                // TimerBonusBroadcastReceiver when the alarm fires, not by this timer.
                mOnBonusTimerListener.onTimerFinished(END_TIME_STRING);
                mOnBonusTimerAnimationListener.startBonusTimerAnimation();
            }
        }.start();
    }

    public void removeTimerBonusNotification() {
        new TimerBonusScheduler(mContext).removeNotification();
    }

    /**
     * Once the receiver has zeroed the launch time, clearing pending makes the next start() take
     * the countdown branch and arm a fresh alarm.
     */
    public void setTimerBonusClaimed() {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(mContext);
        preferencesManager.setBonusTimerPending(false);
    }

    /**
     * Stops ticks to the listeners only; the alarm and stored launch time stay, so a later start()
     * resumes from the stored time.
     */
    public void cancelTimer() {
        if (mBonusCountDownTimer != null) {
            mBonusCountDownTimer.cancel();
        }
    }
}
