/*
 * Handles the bonus alarm. It reads the free-credit amount from remote config and posts a
 * notification that opens SplashActivity and shows that amount. It then records in shared
 * preferences that a bonus is pending and resets the stored launch time to 0. The notification
 * uses the application's notification channel.
 */
package com.jalrinor.classicslot;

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

import com.jalrinor.classicslot.activity.SplashActivity;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class BonusAlarmReceiver extends BroadcastReceiver {
    /**
     * A fixed id, so each new bonus notification replaces the previous one instead of stacking.
     */
    public static final int BONUS_NOTIFICATION_ID = 6482;

    @Override
    public void onReceive(Context context, Intent intent) {
        int amount = RemoteConfigManager.getInstance().getFreeCreditsCountdownAmount();

        Intent bonusIntent = new Intent(context, SplashActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms;
        // FLAG_IMMUTABLE keeps the holder from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, bonusIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.large_icon);
        // The amount fills the placeholder of the string resource, so the text always matches the
        // config value read above.
        String contentText = context.getString(R.string.push_bonus_coins, amount);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, MyApplication.NOTIFICATION_CHANNEL_ID)
                        .setAutoCancel(true)
                        .setLargeIcon(icon)
                        .setSmallIcon(getNotificationIcon())
                        .setContentIntent(pendingIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                        .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                        .setContentText(contentText)
                        .setContentTitle(context.getString(R.string.classic_slots_title));

        // Gets an instance of the NotificationManager service
        NotificationManager notificationManager =
                (NotificationManager) context.getApplicationContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.build();

        // Issues the notification.
        notificationManager.notify(BONUS_NOTIFICATION_ID, notification);

        // Persisting runs after notify, so the pending flag is set only once the notification call
        // has returned without throwing.
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);
        preferencesManager.setIsBonusPending(true);
        preferencesManager.setLongLaunchTime(0L);
    }

    private int getNotificationIcon() {
        return R.drawable.small_icon;
    }
}
