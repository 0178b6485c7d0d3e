/*
 * Robolectric tests of the boot-completed broadcast in a process where the splash screen never
 * ran. From saved preferences alone the app must set the daily and timer bonus alarms again, and a
 * bonus timer that ran out while the device was off must be paid at once with a notification, a
 * pending flag and an explicit bonus broadcast.
 */
package com.jalrinor.classicslot;

import static com.jalrinor.classicslot.AppHost.alarmFor;
import static com.jalrinor.classicslot.AppHost.bonusTimeInDays;
import static com.jalrinor.classicslot.AppHost.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.jalrinor.classicslot.bonustimer.TimerBonusBroadcastReceiver;
import com.jalrinor.classicslot.dailybonuses.DailyBonusBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    /**
     * The bonus timer length these tests expect: 30 minutes, that is 1,800,000 ms.
     */
    private static final long LENGTH_MS = 30 * 60_000;
    private final Application application = RuntimeEnvironment.getApplication();

    /** A process started for the boot broadcast: the splash screen never ran, no config is loaded. */
    @Before
    public void setUp() {
        AppHost.freshProcess();
    }

    @Test
    public void bootSchedulesTheDailyAndTimerBonusesAgain() {
        // The timer started 10 minutes ago, so 20 minutes remain and its alarm must fire at launch
        // + 30 minutes.
        long launch = System.currentTimeMillis() - 10 * 60_000;
        prefs().edit().putBoolean("wasFirstDailyNotificationScheduled", true)
                .putLong("bonusTimerLaunchTimeMillis", launch).commit();

        boot();

        // The daily alarm is today's bonus time if it is still ahead, else tomorrow's: at 16:00 on
        // a weekday 15:00 has passed, so tomorrow's time is expected. The 999 ms tolerance is
        // there because bonusTimeInDays zeroes the seconds but keeps the current milliseconds.
        long today = bonusTimeInDays(0);
        long expected = System.currentTimeMillis() < today ? today : bonusTimeInDays(1);
        assertEquals(expected, alarmFor(DailyBonusBroadcastReceiver.class).triggerAtTime, 999);
        assertEquals(launch + LENGTH_MS, alarmFor(TimerBonusBroadcastReceiver.class).triggerAtTime);
    }

    /** With targetSdk 26+ an implicit broadcast never reaches a receiver declared in the manifest. */
    @Test
    public void timerThatRanOutWhileOffIsPaidAtOnceAndNoDailyAlarmBeforeTheFirst() {
        // Started two timer lengths ago, so the timer ran out 30 minutes before boot; no
        // first-daily flag is saved, so no daily alarm is expected either.
        prefs().edit().putLong("bonusTimerLaunchTimeMillis", System.currentTimeMillis() - 2 * LENGTH_MS).commit();

        boot();

        assertNull(alarmFor(DailyBonusBroadcastReceiver.class));
        assertNull(alarmFor(TimerBonusBroadcastReceiver.class));
        NotificationManager manager = application.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(TimerBonusBroadcastReceiver.BONUS_TIMER_NOTIFICATION_ID));
        assertTrue(prefs().getBoolean("BonusTimerPending", false));
        Intent paid = null;
        // Keeps the last bonus-action broadcast sent during boot.
        for (Intent sent : shadowOf(application).getBroadcastIntents()) {
            if (TimerBonusBroadcastReceiver.BONUS_ACTION.equals(sent.getAction())) {
                paid = sent;
            }
        }
        assertTrue("implicit broadcast", paid.getPackage() != null || paid.getComponent() != null);
    }

    /**
     * Sends the system boot action and runs the main looper, so the receiver and any work it posts
     * finish before the assertions.
     */
    private void boot() {
        application.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppHost.idle();
    }
}
