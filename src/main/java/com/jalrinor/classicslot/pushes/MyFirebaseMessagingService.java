/*
 * Turns incoming push messages that carry a notification payload into a system notification.
 * onMessageReceived takes the body text and an optional "link" entry from the data map, then
 * passes both to sendNotification. When a link is present, tapping the notification opens it
 * through an ACTION_VIEW intent; otherwise the tap target is a blank Intent. Every notification is
 * posted under the same id, so a new one replaces the one still showing.
 */
package com.jalrinor.classicslot.pushes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrinor.classicslot.MyApplication;
import com.jalrinor.classicslot.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Key in the message's data map whose value becomes the tap link.
     */
    public static final String LINK = "link";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages have no notification part, so no notification is posted for them.
        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            String link = null;

            Map<String, String> data = remoteMessage.getData();
            if(data != null) {
                // If the key is absent, link stays null and the default tap intent is kept.
                link = data.get(LINK);
            }

            sendNotification(body, link);
        }
    }

    private void sendNotification(String body, String link) {

        // Decoded on every message; the bitmap becomes the notification's large icon.
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.large_icon);

        // Default tap target, replaced below when a link is present.
        Intent intent = new Intent();
        // Needs the channel whose id MyApplication.NOTIFICATION_CHANNEL_ID names. The title is
        // always the app name and the text is the message body.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, MyApplication.NOTIFICATION_CHANNEL_ID)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .setLargeIcon(icon)
                .setSmallIcon(getNotificationIcon())
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(body)
                .setContentTitle(getString(R.string.app_name));

        // setContentIntent overwrites the blank default set in the builder chain.
        if(link != null) {
            PendingIntent pendingIntent = createBrowsePendingIntent(link);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id: posting again updates the existing notification instead of adding a second
        // one.
        notificationManager.notify(1331, notificationBuilder.build());
    }

    /**
     * The link string is parsed as a URI and handed to whichever activity handles ACTION_VIEW for
     * it.
     */
    private PendingIntent createBrowsePendingIntent(String link){
        return PendingIntent.getActivity(
                this,
                6731,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    private int getNotificationIcon() {
        return R.drawable.small_icon;
    }
}
