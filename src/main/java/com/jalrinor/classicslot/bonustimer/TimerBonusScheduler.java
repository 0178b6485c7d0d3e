/*
 * Handles the system side of the bonus timer. schedule() sets a wake-up alarm for now plus the
 * remote-config length, delivered to TimerBonusBroadcastReceiver. removeNotification cancels the
 * notification that receiver posts. In BonusTimer, schedule() runs only when no launch time is
 * stored.
 */
package com.jalrinor.classicslot.bonustimer;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

import java.util.Calendar;

public class TimerBonusScheduler {
    private Context mContext;

    public TimerBonusScheduler(Context context) {
        mContext = context;
    }

    /**
     * A 30-minute length at 14:10 gives an alarm at 14:40 local time, passed on as epoch millis.
     */
    public void schedule() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        int bonusTimerInMinutes = manager.getBonusTimerLengthMinutes();
        Calendar calendar = Calendar.getInstance();
        calendar.add(
                Calendar.MINUTE,
                bonusTimerInMinutes);
        long timeInMillis = calendar.getTimeInMillis();

        scheduleTo(timeInMillis);
    }

    /**
     * The intent and request code are the same on every call, so the same PendingIntent comes back
     * and set() replaces any earlier alarm instead of adding one; RTC_WAKEUP wakes the device at
     * that wall-clock time.
     */
    public void scheduleTo(long timeInMillis) {
        Intent intent = new Intent(mContext, TimerBonusBroadcastReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        mContext,
                        TimerBonusBroadcastReceiver.OPEN_BONUS_TIMER_DIALOG_REQUEST_CODE,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                timeInMillis,
                pendingIntent);
    }

    public void removeNotification() {
        NotificationManager manager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(TimerBonusBroadcastReceiver.BONUS_TIMER_NOTIFICATION_ID);
    }
}
