/*
 * Covers the daily bonus: the alarm set one day ahead when the main screen starts, the
 * notification and dialog that DailyBonusBroadcastReceiver brings, the multiplier taken from the
 * day sequence, and the video that doubles it. It also covers RemoveNotificationBroadcastReceiver,
 * which ends the day's offer. Preferences such as "isDailyBonusPending",
 * "DailyBonusSequenceNumber" and "openFirstTime" are seeded to set the state before the main
 * screen starts. A last test checks that all three bonus receivers post on a registered channel.
 */
package com.jalrinor.classicslot.dailybonuses;

import static com.jalrinor.classicslot.AppHost.alarmFor;
import static com.jalrinor.classicslot.AppHost.bonusTimeInDays;
import static com.jalrinor.classicslot.AppHost.click;
import static com.jalrinor.classicslot.AppHost.fire;
import static com.jalrinor.classicslot.AppHost.prefs;
import static com.jalrinor.classicslot.AppHost.showing;
import static com.jalrinor.classicslot.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.BonusAlarmReceiver;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.bonustimer.TimerBonusBroadcastReceiver;
import com.jalrinor.classicslot.dialogs.dailyBonus.DailyBonusDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    /**
     * A single id is used for the daily notification, so a lookup gives the current one or null.
     */
    private static final int NOTIFICATION_ID = DailyBonusBroadcastReceiver.DAILY_BONUS_NOTIFICATION_ID;
    private final Context context = AppHost.context();

    @Before
    public void setUp() {
        AppHost.freshProcess();
    }

    @Test
    public void alarmNotifiesAndTheMainScreenOffersTheBonusThatCollectAdds() {
        MainActivity main = AppHost.startMain().get();
        // The trigger must fall within 999 ms of the same time one day ahead.
        assertEquals(bonusTimeInDays(1), alarmFor(DailyBonusBroadcastReceiver.class).triggerAtTime, 999);

        fire(DailyBonusBroadcastReceiver.class);

        assertEquals("Your daily bonus of 100 coins is waiting for you!", text(notification()));
        // While the bonus waits, an alarm is held to remove the notification; collecting the bonus
        // cancels that alarm.
        assertNotNull(alarmFor(RemoveNotificationBroadcastReceiver.class));
        DailyBonusDialog dialog = showing(DailyBonusDialog.class);
        assertEquals("100", text(dialog.findViewById(R.id.text_total)));
        click(dialog, R.id.btn_collect);
        assertEquals("350", text(main.findViewById(R.id.txt_credits)));
        assertFalse(dialog.isShowing());
        assertNull(notification());
        assertNull(alarmFor(RemoveNotificationBroadcastReceiver.class));
        // Collecting steps the day sequence on, here from 1 to 2.
        assertEquals(2, prefs().getInt("DailyBonusSequenceNumber", 0));
    }

    @Test
    public void pendingBonusIsOfferedAtStartWithTheDayMultipleAndTheVideoDoublesIt() {
        // Day 5 multiplies the 100 base by five to give 500. The video then doubles that to 1000,
        // and 250 + 1000 = 1250 credits after collecting.
        prefs().edit().putBoolean("isDailyBonusPending", true).putInt("DailyBonusSequenceNumber", 5).commit();
        MainActivity main = AppHost.startMain().get();
        DailyBonusDialog dialog = showing(DailyBonusDialog.class);
        assertEquals("x5", text(dialog.findViewById(R.id.text_multiplier)));
        assertEquals("500", text(dialog.findViewById(R.id.text_total)));

        click(dialog, R.id.btn_watch_video_to_double_bonus);
        assertEquals("1000", text(dialog.findViewById(R.id.text_total)));
        // After use, the video button's whole layout is hidden.
        assertEquals(View.INVISIBLE,
                dialog.findViewById(R.id.layout_btn_watch_video_to_double_bonus).getVisibility());
        click(dialog, R.id.btn_collect);
        assertEquals("1250", text(main.findViewById(R.id.txt_credits)));
    }

    @Test
    public void laterStartOffersAPendingBonusOnlyWhenOpenedFromTheNotification() {
        // Because this is not the first opening, a plain start shows no pending daily bonus; only
        // the intent from tapping the notification opens it.
        prefs().edit().putBoolean("openFirstTime", false).commit();
        AppHost.startMain().pause().stop().destroy();
        fire(DailyBonusBroadcastReceiver.class);

        ActivityController<MainActivity> plain = AppHost.startMain();
        assertNull(showing(DailyBonusDialog.class));
        plain.pause().stop().destroy();

        // The notification's content intent, passed through launch, gives the intent that a tap
        // would start.
        Intent tap = shadowOf(notification().contentIntent).getSavedIntent();
        AppHost.startMain(AppHost.launch(tap));
        assertNotNull(showing(DailyBonusDialog.class));
    }

    @Test
    public void midnightReceiverRemovesTheNotificationAndClosesTheDay() {
        AppHost.startMain();
        fire(DailyBonusBroadcastReceiver.class);
        DailyBonusDialog dialog = showing(DailyBonusDialog.class);
        // Delivered while the dialog is open, it removes the notification, closes the dialog and
        // resets the pending and first-scheduled flags.
        fire(RemoveNotificationBroadcastReceiver.class);

        assertNull(notification());
        assertFalse(dialog.isShowing());
        assertFalse(prefs().getBoolean("isDailyBonusPending", true));
        assertFalse(prefs().getBoolean("wasFirstDailyNotificationScheduled", true));
    }

    /** On Android 8+ a notification without a channel is dropped, so none of the bonuses shows. */
    @Test
    public void bonusNotificationsArePostedOnAChannel() {
        AppHost.startMain();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (Class<?> receiver : new Class<?>[] {DailyBonusBroadcastReceiver.class,
                TimerBonusBroadcastReceiver.class, BonusAlarmReceiver.class}) {
            // Each receiver gets an explicit broadcast directly, without an alarm.
            context.sendBroadcast(new Intent(context, receiver));
            AppHost.idle();
        }
        // Three receivers should give three notifications, and each one must name a channel the
        // manager knows.
        assertEquals(3, shadowOf(manager).getAllNotifications().size());
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            assertNotNull("no notification channel", notification.getChannelId());
            assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        }
    }

    private Notification notification() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(NOTIFICATION_ID);
    }
}
