/*
 * Checks that MyFirebaseMessagingService turns a received RemoteMessage into a notification under
 * id 1331, titled with the app name and carrying the message body. The content intent opens the
 * message's link when the data holds one, and a message with no body posts nothing. The service is
 * created through Robolectric's service controller, and posted notifications are read back through
 * the shadow of the system NotificationManager.
 */
package com.jalrinor.classicslot.pushes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jalrinor.classicslot.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private MyFirebaseMessagingService service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        // create runs onCreate, so the service is set up as the system would set it up before
        // onMessageReceived is called.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        manager = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @Test
    public void pushPostsNotificationThatOpensItsLink() {
        // The first argument is the body shown in the notification; the map is the data payload,
        // whose link key feeds the content intent.
        service.onMessageReceived(new RemoteMessage("Free spins tonight",
                Collections.singletonMap("link", "https://example.com/promo")));

        Notification notification = notifications.getNotification(1331);
        assertNotNull(notification);
        assertEquals("Free spins tonight", shadowOf(notification).getContentText().toString());
        assertEquals("Classic Slot", shadowOf(notification).getContentTitle().toString());
        assertTrue("a channel is needed from Android 8 on",
                notification.getChannelId() != null
                        && manager.getNotificationChannel(notification.getChannelId()) != null);

        // getSavedIntent returns the intent wrapped in the PendingIntent that the notification
        // fires when tapped.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/promo", opened.getDataString());
    }

    @Test
    public void pushWithoutLinkOpensNothingAndDataOnlyPushPostsNothing() {
        // A null body means no notification, even with a link in the data.
        service.onMessageReceived(new RemoteMessage(null, Collections.singletonMap("link", "https://example.com")));
        assertEquals(0, notifications.size());

        // A null data map is accepted: the notification still posts, and its intent has neither an
        // action nor data.
        service.onMessageReceived(new RemoteMessage("Come back", null));
        Notification notification = notifications.getNotification(1331);
        assertEquals("Come back", shadowOf(notification).getContentText().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertNull(opened.getAction());
        assertNull(opened.getData());
    }
}
