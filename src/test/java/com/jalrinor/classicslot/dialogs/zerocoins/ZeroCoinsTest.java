/*
 * Drives the zero-credit flow through a Robolectric-hosted MainActivity: the countdown dialog, its
 * scheduled bonus alarm, the notification and pending flag the alarm leaves, and the bonus paid on
 * the next start. Every test begins in a fresh process with stored credits of zero, so starting
 * the activity shows ZeroCoinsTimerDialog. State passes between activity starts only through
 * shared preferences, the alarm and the notification manager. Other tests cover the watch-video
 * button, which pays and ends the countdown, and a countdown resumed from a saved start time.
 */
package com.jalrinor.classicslot.dialogs.zerocoins;

import static com.jalrinor.classicslot.AppHost.alarmFor;
import static com.jalrinor.classicslot.AppHost.click;
import static com.jalrinor.classicslot.AppHost.fire;
import static com.jalrinor.classicslot.AppHost.prefs;
import static com.jalrinor.classicslot.AppHost.showing;
import static com.jalrinor.classicslot.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.BonusAlarmReceiver;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.utils.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ZeroCoinsTest {

    /**
     * 2 × 60 × 60,000 ms = 7,200,000 ms, the countdown length that the timer text and the alarm
     * are checked against.
     */
    private static final long TWO_HOURS_MS = 2 * 60 * 60_000;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        // commit rather than apply, so the value is written before startMain reads it.
        prefs().edit().putString("credits_string", "0").commit();
    }

    @Test
    public void zeroCreditsCountDownToABonusThatTheNextStartPays() {
        long start = System.currentTimeMillis();
        ActivityController<MainActivity> first = AppHost.startMain();
        ZeroCoinsTimerDialog timer = showing(ZeroCoinsTimerDialog.class);
        // Accepts 01:59:50 through 01:59:59 or 02:00:00, which leaves up to ten seconds between
        // starting and reading the counter.
        assertTrue(text(timer.findViewById(R.id.counter)).matches("0(1:59:5\\d|2:00:00)"));
        assertEquals("until 250 free coins", text(timer.findViewById(R.id.text_untill_x_free_coins)));
        // The delta is how long the test has run so far, so a trigger time taken at any moment
        // after start still matches.
        assertEquals(start + TWO_HOURS_MS, alarmFor(BonusAlarmReceiver.class).triggerAtTime,
                System.currentTimeMillis() - start);
        // Once the first activity is destroyed, only the alarm, the preferences and the
        // notification carry the bonus forward.
        first.pause().stop().destroy();

        fire(BonusAlarmReceiver.class);
        assertEquals("You got 250 free coins!", text(notification()));
        assertTrue(prefs().getBoolean("isBonusPending", false));

        // The bonus is paid by the next start: it shows the bonus dialog, credits 250, removes the
        // notification and clears isBonusPending.
        MainActivity next = AppHost.startMain().get();
        Dialog bonus = showing(ZeroCoinsBonusDialog.class);
        assertEquals("You got 250 free coins!", text(bonus.findViewById(R.id.text_zero_coins_bonus_body)));
        assertEquals("250", text(next.findViewById(R.id.txt_credits)));
        assertNull(notification());
        assertFalse(prefs().getBoolean("isBonusPending", true));
    }

    @Test
    public void videoPaysTheVideoRewardAndEndsTheCountdown() {
        MainActivity main = AppHost.startMain().get();
        ZeroCoinsTimerDialog timer = showing(ZeroCoinsTimerDialog.class);
        assertEquals("3 videos left today", text(timer.findViewById(R.id.txt_watch_video_for_day)));

        click(timer, R.id.btn_timer_watch_video);

        assertFalse(timer.isShowing());
        assertEquals("100", Session.getInstance(main).getCredits().toString());
        assertNull(alarmFor(BonusAlarmReceiver.class));
        // The label said 3 left and videos_count reads 2 afterwards, so the stored count is how
        // many videos remain today.
        assertEquals(2, prefs().getInt("videos_count", 0));
        // launchTime reset to 0, together with the missing alarm, shows the countdown has ended
        // rather than paused.
        assertEquals(0, prefs().getLong("launchTime", -1));
    }

    @Test
    public void videoIsRefusedWithoutInternetOrWhenNoneIsLeftToday() {
        // No videos remain, yet the first click still reports no connection, so connectivity is
        // checked before the daily count.
        prefs().edit().putInt("videos_count", 0).commit();
        MainActivity main = AppHost.startMain().get();
        ZeroCoinsTimerDialog timer = showing(ZeroCoinsTimerDialog.class);
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        // Kept so the same network can be restored for the second click.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        click(timer, R.id.btn_timer_watch_video);
        assertEquals("No internet connection", alertTitle());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        click(timer, R.id.btn_timer_watch_video);
        assertEquals("Sorry", alertTitle());
        // A refused video leaves credits at zero and the timer open.
        assertEquals("0", text(main.findViewById(R.id.txt_credits)));
        assertTrue(timer.isShowing());
    }

    @Test
    public void countdownGoesOnFromTheSavedStartWithoutANewAlarm() {
        // The start is set one hour in the past, so the counter resumes near 00:59 instead of
        // restarting at two hours.
        prefs().edit().putLong("launchTime", System.currentTimeMillis() - 60 * 60_000).commit();
        AppHost.startMain();
        ZeroCoinsTimerDialog timer = showing(ZeroCoinsTimerDialog.class);
        assertTrue(text(timer.findViewById(R.id.counter)).startsWith("00:59:"));
        // With a saved start, startMain schedules no alarm, unlike the fresh countdown in the
        // first test.
        assertNull(alarmFor(BonusAlarmReceiver.class));
    }

    private static String alertTitle() {
        // Title of the most recent AlertDialog, such as the no-internet or Sorry alert raised by
        // the video button.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static Notification notification() {
        NotificationManager manager = AppHost.context().getSystemService(NotificationManager.class);
        // Returns null when nothing is posted under the bonus id; the bonus test relies on this
        // after the next start.
        return shadowOf(manager).getNotification(BonusAlarmReceiver.BONUS_NOTIFICATION_ID);
    }
}
