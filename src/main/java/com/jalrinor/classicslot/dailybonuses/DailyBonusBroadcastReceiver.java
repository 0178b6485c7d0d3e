/*
 * Handles the daily alarm in several steps. It posts a notification whose amount is the
 * remote-config daily default times the stored sequence day, and marks the daily bonus pending.
 * Through DailyBonusScheduler it sets tomorrow's alarm and a same-day removal alarm. Last, it
 * sends a local broadcast asking open screens to show the daily bonus dialog. After the first
 * alarm from DailyBonusScheduler.scheduleIfNeeded, each day's alarm is set by the previous firing.
 * RemoveNotificationBroadcastReceiver later clears the notification and pending flag at day's end.
 */
package com.jalrinor.classicslot.dailybonuses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrinor.classicslot.MyApplication;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.SplashActivity;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class DailyBonusBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extra set to true on the tap intent, so the launched activity can tell it was opened from
     * this notification.
     */
    public static final String OPEN_FROM_NOTIFICATION_EXTRA_KEY = "openFromNotification";
    public static final int OPEN_BONUS_DIALOG_REQUEST_CODE = 544;
    public static final int DAILY_NOTIFICATION_REQUEST_CODE = 9833;
    /**
     * Fixed ID shared with DailyBonusScheduler.removeNotification, which cancels by it; reposting
     * replaces the old notification.
     */
    public static final int DAILY_BONUS_NOTIFICATION_ID = 34;
    /**
     * Action of the local broadcast; a receiver must register an IntentFilter with this exact
     * action to get it.
     */
    public static final String OPEN_DAILY_BONUS_DIALOG_INTENT_FILTER = "openDailyBonusDialog";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.large_icon);

        Intent openActivity = new Intent(context, SplashActivity.class);
        openActivity.putExtra(OPEN_FROM_NOTIFICATION_EXTRA_KEY, true);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the new
        // extras rather than keep old ones.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                OPEN_BONUS_DIALOG_REQUEST_CODE,
                openActivity,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A stored 6 is read as 1 here, matching the wrap in
        // DailyBonusScheduler.updateDailyBonusSequence.
        int dailyBonusSequenceNumber = sequenceDay(context);
        String notificationBody = notificationText(dailyBonusSequenceNumber);

        String notificationTitle = context.getString(R.string.classic_slots_title);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyApplication.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationIcon())
                .setLargeIcon(largeIcon)
                .setContentIntent(contentIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(notificationBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody))
                .setContentTitle(notificationTitle);

        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(DAILY_BONUS_NOTIFICATION_ID, notification);
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        manager.setIsDailyBonusPending(true);
        // performSchedule uses days = 1, so the next alarm lands tomorrow at the weekday or
        // weekend time, and the removal alarm targets 23:59:50 today.
        scheduleNewNotification(context, manager);
        sendBroadcastToMainActivity(context);
    }

    private void scheduleNewNotification(Context context, SharedPreferencesManager manager) {
        DailyBonusScheduler scheduler = new DailyBonusScheduler(manager);
        scheduler.performSchedule(context);
        scheduler.scheduleRemoveNotificationAtMidnight(context);
    }

    private void sendBroadcastToMainActivity(Context context) {
        // A local broadcast reaches only receivers in this app process registered for the action;
        // with none registered it is dropped.
        Intent intent = new Intent(OPEN_DAILY_BONUS_DIALOG_INTENT_FILTER);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private int sequenceDay(Context context) {
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        int dailyBonusSequenceNumber = manager.getDailyBonusSequenceNumber();
        if (dailyBonusSequenceNumber == 6) {
            dailyBonusSequenceNumber = 1;
        }
        return dailyBonusSequenceNumber;
    }

    private String notificationText(int dailyBonusSequenceNumber) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        String dailyBonusNotificationText = remoteConfigManager.getDailyBonusNotificationText();
        int dailyBonusDefault = remoteConfigManager.getDailyBonusDefault();
        // The remote text is used as a format string with one integer; a default of 100 on
        // sequence day 3 gives 300.
        return String.format(dailyBonusNotificationText, dailyBonusDefault * dailyBonusSequenceNumber);
    }

    private int getNotificationIcon() {
        return R.drawable.small_icon;
    }
}
