/*
 * Exercises the 30-minute time bonus end to end on the main screen: the countdown text, the alarm
 * for TimerBonusBroadcastReceiver, the notification it posts, the claim dialog and the credits it
 * adds. State lives in shared preferences under "bonusTimerLaunchTimeMillis" and
 * "BonusTimerPending". Tests seed these before starting the main screen to reach later points in
 * the cycle. Time is moved on with AppHost.idleFor rather than waited for.
 */
package com.jalrinor.classicslot.bonustimer;

import static com.jalrinor.classicslot.AppHost.alarmFor;
import static com.jalrinor.classicslot.AppHost.click;
import static com.jalrinor.classicslot.AppHost.fire;
import static com.jalrinor.classicslot.AppHost.prefs;
import static com.jalrinor.classicslot.AppHost.showing;
import static com.jalrinor.classicslot.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.activity.MainActivity;
import com.jalrinor.classicslot.dialogs.bonustimerdialog.BonusTimerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BonusTimerTest {

    /**
     * 30 × 60 000 = 1 800 000 ms.
     */
    private static final long LENGTH_MS = 30 * 60_000;

    @Before
    public void setUp() {
        AppHost.freshProcess();
    }

    @Test
    public void countdownEndsInTheClaimDialogThatAddsTheBonus() {
        long start = System.currentTimeMillis();
        MainActivity main = AppHost.startMain().get();
        // The countdown reads either 30:00 or 29:50 to 29:59, which allows a few seconds to pass
        // between start and read.
        assertTrue(timerText(main).matches("00:(29:5\\d|30:00)"));
        // The third argument is the tolerance: the trigger may be off by at most the time this
        // test has run so far.
        assertEquals(start + LENGTH_MS, alarmFor(TimerBonusBroadcastReceiver.class).triggerAtTime,
                System.currentTimeMillis() - start);

        // The clock is moved past the full length first, then the alarm's broadcast is delivered
        // as the system would.
        AppHost.idleFor(LENGTH_MS);
        fire(TimerBonusBroadcastReceiver.class);

        assertEquals("Your time bonus of 100 coins is ready. Come and collect it!", text(notification()));
        assertEquals("00:00:00", timerText(main));
        BonusTimerDialog dialog = showing(BonusTimerDialog.class);
        assertEquals("100", text(dialog.findViewById(R.id.text_bonus)));
        click(dialog, R.id.btn_collect_bonus_timer);
        // The fresh starting credits of 250 plus the 100 bonus gives 350.
        assertEquals("350", text(main.findViewById(R.id.txt_credits)));
        // Claiming clears the notification and the pending flag and arms a new alarm, so a full
        // countdown starts again.
        assertNull(notification());
        assertFalse(prefs().getBoolean("BonusTimerPending", true));
        assertNotNull(alarmFor(TimerBonusBroadcastReceiver.class));
        assertTrue(timerText(main).matches("00:(29:5\\d|30:00)"));
    }

    @Test
    public void countdownGoesOnFromTheSavedStartAndRestartsOnceOver() {
        long now = System.currentTimeMillis();
        // A start saved 20 minutes back leaves 9-something of the 30 minutes. The saved countdown
        // resumes without a new alarm being set.
        prefs().edit().putLong("bonusTimerLaunchTimeMillis", now - 20 * 60_000).commit();
        ActivityController<MainActivity> first = AppHost.startMain();
        assertTrue(timerText(first.get()).startsWith("00:09:"));
        assertNull(alarmFor(TimerBonusBroadcastReceiver.class));
        first.pause().stop().destroy();

        // 40 minutes back is past the 30-minute length, so the start is replaced by the current
        // time and a full countdown shows.
        prefs().edit().putLong("bonusTimerLaunchTimeMillis", now - 40 * 60_000).commit();
        assertTrue(timerText(AppHost.startMain().get()).matches("00:(29:5\\d|30:00)"));
        // A value of at least now proves the saved start was rewritten, not kept.
        assertTrue(prefs().getLong("bonusTimerLaunchTimeMillis", 0) >= now);
    }

    @Test
    public void pendingBonusIsOfferedAtStartAndCanBeClaimedAfterPostponing() {
        // A bonus left unclaimed shows 00:00:00 at start and opens the claim dialog at once.
        prefs().edit().putBoolean("BonusTimerPending", true).commit();
        MainActivity main = AppHost.startMain().get();
        assertEquals("00:00:00", timerText(main));
        // Cancelling postpones the claim. The bonus area then stays enabled as the way back to the
        // dialog, and it turns disabled once the bonus is collected.
        showing(BonusTimerDialog.class).cancel();
        AppHost.idle();

        View area = main.findViewById(R.id.layout_linear_bonus_timer);
        assertTrue(area.isEnabled());
        click(area);
        click(showing(BonusTimerDialog.class), R.id.btn_collect_bonus_timer);
        assertEquals("350", text(main.findViewById(R.id.txt_credits)));
        assertFalse(area.isEnabled());
    }

    private static String timerText(MainActivity main) {
        return text(main.findViewById(R.id.text_timer_bonus));
    }

    private static Notification notification() {
        NotificationManager manager = AppHost.context().getSystemService(NotificationManager.class);
        // Null once the notification has been removed.
        return shadowOf(manager).getNotification(TimerBonusBroadcastReceiver.BONUS_TIMER_NOTIFICATION_ID);
    }
}
