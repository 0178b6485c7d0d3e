/*
 * Runs when the bonus-timer alarm from TimerBonusScheduler fires. It posts a notification naming
 * the remote-config bonus amount, which opens SplashActivity when tapped. It then zeroes the
 * stored launch time and marks the bonus pending in shared preferences. BonusTimer.start() reads
 * those two values to show the bonus animation instead of a countdown, and to arm a new alarm once
 * the claim clears pending.
 */
package com.jalrinor.classicslot.bonustimer;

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

import com.jalrinor.classicslot.MyApplication;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.SplashActivity;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class TimerBonusBroadcastReceiver extends BroadcastReceiver {

    public static final String BONUS_ACTION = "com.jalrinor.doublediamond.action.BONUS_TIMER";
    /**
     * Fixed ID, so each firing replaces the previous bonus notification, and
     * TimerBonusScheduler.removeNotification cancels it by this ID.
     */
    public static final int BONUS_TIMER_NOTIFICATION_ID = 65;
    /**
     * Used here for an activity PendingIntent and in TimerBonusScheduler for a broadcast
     * PendingIntent; different PendingIntent kinds do not match each other, so they do not
     * collide.
     */
    public static final int OPEN_BONUS_TIMER_DIALOG_REQUEST_CODE = 9836;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.large_icon);

        Intent openActivity = new Intent(context, SplashActivity.class);
        // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with this request code instead
        // of making another; FLAG_IMMUTABLE stops the system from altering the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                OPEN_BONUS_TIMER_DIALOG_REQUEST_CODE,
                openActivity,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        int bonusTimerBonusAmount = RemoteConfigManager.getInstance().getBonusTimerBonusAmount();
        // The amount is read when the alarm fires, so a remote-config change made during the
        // countdown shows in the text.
        String notificationBody = context.getString(R.string.notification_bonus_timer_body, bonusTimerBonusAmount);
        String notificationTitle = context.getString(R.string.classic_slots_title);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MyApplication.NOTIFICATION_CHANNEL_ID)
                .setLargeIcon(largeIcon)
                .setSmallIcon(getNotificationIcon())
                .setContentIntent(contentIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(notificationBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody))
                .setContentTitle(notificationTitle);

        Notification notification = builder.build();
        NotificationManager notificationManager =
                (NotificationManager)
                        context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(
                BONUS_TIMER_NOTIFICATION_ID,
                notification);

        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);

        // Zero means "no countdown stored" to BonusTimer, so after the claim the next start() arms
        // a fresh alarm rather than resuming an expired one.
        resetBonusTimerTimeMillis(preferencesManager);
        setTimerBonusPending(preferencesManager);
    }

    private void setTimerBonusPending(SharedPreferencesManager preferencesManager) {
        preferencesManager.setBonusTimerPending(true);
    }

    private void resetBonusTimerTimeMillis(SharedPreferencesManager preferencesManager) {
        preferencesManager.setBonusTimerLaunchTimeMillis(0);
    }

    private int getNotificationIcon() {
        return R.drawable.small_icon;
    }
}
