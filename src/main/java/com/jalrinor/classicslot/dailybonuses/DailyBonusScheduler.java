/*
 * Sets and clears the alarms behind the daily bonus. performSchedule picks a weekday or weekend
 * Scheduler from the target date and sets a wake-up alarm to DailyBonusBroadcastReceiver.
 * scheduleRemoveNotificationAtMidnight sets a same-day alarm to
 * RemoveNotificationBroadcastReceiver, and cancelRemoveNotificationAlarm cancels it. The given
 * preferences hold the once-only first-schedule flag and the sequence day, which the receivers
 * also read and reset.
 */
package com.jalrinor.classicslot.dailybonuses;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import java.util.Calendar;

public class DailyBonusScheduler {

    private SharedPreferencesManager mPreferencesManager;

    public DailyBonusScheduler(SharedPreferencesManager preferencesManager) {
        mPreferencesManager = preferencesManager;
    }

    public void performSchedule(Context context) {
        performSchedule(context, 1);
    }

    /**
     * Called on a Friday with days = 1, the target is Saturday, so WeekendScheduler's time is
     * used; called on a Sunday, Monday gets the weekday time. The Scheduler adds the same days
     * offset itself, so the date checked and the date scheduled agree.
     */
    public void performSchedule(Context context, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);

        Scheduler scheduler =
                isWeekend(calendar) ?
                        new WeekendScheduler() : new WeekdayScheduler();

        Intent intent = new Intent(context, DailyBonusBroadcastReceiver.class);
        // Same intent and request code on every call, so set() replaces the pending daily alarm
        // rather than stacking another.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        DailyBonusBroadcastReceiver.DAILY_NOTIFICATION_REQUEST_CODE,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        scheduler.schedule(alarmManager, pendingIntent, days);
    }

    private boolean isWeekend(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    public void removeNotification(Context context) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(DailyBonusBroadcastReceiver.DAILY_BONUS_NOTIFICATION_ID);
    }

    /**
     * Targets 23:59:50 of the current day; if that moment has passed, AlarmManager delivers the
     * alarm right away.
     */
    public void scheduleRemoveNotificationAtMidnight(Context context) {
        AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, RemoveNotificationBroadcastReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        RemoveNotificationBroadcastReceiver.REMOVE_NOTIFICATION_REQUEST_CODE,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 50);

        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);
    }

    /**
     * Cancelling works because this PendingIntent matches the one from
     * scheduleRemoveNotificationAtMidnight: same receiver class and request code.
     */
    public void cancelRemoveNotificationAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, RemoveNotificationBroadcastReceiver.class);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        context,
                        RemoveNotificationBroadcastReceiver.REMOVE_NOTIFICATION_REQUEST_CODE,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * A preference flag limits this to one first alarm; RemoveNotificationBroadcastReceiver clears
     * the flag at day's end, so the next call schedules again.
     */
    public void scheduleIfNeeded(Context context) {
        if (!mPreferencesManager.getWasFirstDailyNotificationScheduled()) {
            performSchedule(context);
            mPreferencesManager.setWasFirstDailyNotificationScheduled(true);
        }
    }

    /**
     * Advances the sequence day: 5 becomes 6, which wraps to 1, so this method never stores 6 and
     * the days cycle 1 to 5.
     */
    public void updateDailyBonusSequence() {
        int currentSequenceNumber = mPreferencesManager.getDailyBonusSequenceNumber();
        int nextSequenceNumber = ++currentSequenceNumber;

        if (nextSequenceNumber == 6) {
            nextSequenceNumber = 1;
        }

        mPreferencesManager.setDailyBonusSequenceNumber(nextSequenceNumber);

    }
}
