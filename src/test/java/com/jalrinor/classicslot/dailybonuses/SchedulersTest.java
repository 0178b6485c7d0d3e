/*
 * Tests the schedulers directly, without the main screen. It covers TimeParser and the weekday and
 * weekend schedulers that read remote-config times, DailyBonusScheduler's daily alarm, first-alarm
 * guard, bonus sequence and midnight removal alarm, and TimerBonusScheduler's alarm. setUp loads
 * the config defaults before each test, since the schedulers read their times from them. Alarms
 * are read back from Robolectric's ShadowAlarmManager, and onlyAlarmFor requires exactly one, so a
 * reschedule that adds an alarm instead of replacing it fails.
 */
package com.jalrinor.classicslot.dailybonuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.bonustimer.TimerBonusBroadcastReceiver;
import com.jalrinor.classicslot.bonustimer.TimerBonusScheduler;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchedulersTest {

    private Context mContext;
    private ShadowAlarmManager mAlarms;
    private SharedPreferencesManager mPrefs;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        AppHost.loadDefaults();
        mContext = AppHost.context();
        mAlarms = AppHost.alarms();
        mPrefs = new SharedPreferencesManager(mContext);
    }

    /** The only alarm set, checked to wake the given receiver. */
    private ShadowAlarmManager.ScheduledAlarm onlyAlarmFor(Class<?> receiver) {
        // Exactly one alarm must be set: a repeated schedule call has to replace the alarm, not
        // add another.
        assertEquals(1, mAlarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = mAlarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The pending intent's saved intent names the receiver the alarm will wake.
        assertEquals(receiver.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm;
    }

    /** The alarm's time as "day-of-year hh:mm:ss". */
    private static String at(Calendar calendar) {
        // Comparing formatted text shows both times readably when a test fails, and it ignores
        // milliseconds.
        return String.format("%d %02d:%02d:%02d", calendar.get(Calendar.DAY_OF_YEAR),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    private static String at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return at(calendar);
    }

    private static void assertTime(TimeParser.Time time, int hour, int minute) {
        assertEquals(hour, time.getHour());
        assertEquals(minute, time.getMinute());
    }

    @Test
    public void eachMissingOrBadPartOfATimeTakesTheDefault() {
        // Hour and minute fall back separately. In "7:" only the minute is missing, so the result
        // is 7:05 against a default of 15:05. In "x:45" only the hour is bad, which gives 18:45.
        assertTime(TimeParser.parse("9:30", 15, 0), 9, 30);
        assertTime(TimeParser.parse("soon", 15, 5), 15, 5);
        assertTime(TimeParser.parse("7:", 15, 5), 7, 5);
        assertTime(TimeParser.parse("x:45", 18, 0), 18, 45);
        // With unparseable config values, the schedulers use their defaults: 15:00 on weekdays and
        // 18:00 at weekends.
        AppHost.remoteValues("WeekdayDailyBonusNotificationLocalTime", "soon",
                "WeekendDailyBonusNotificationLocalTime", "late");
        assertTime(new WeekdayScheduler().getTime(), 15, 0);
        assertTime(new WeekendScheduler().getTime(), 18, 0);
    }

    @Test
    public void theDailyAlarmFallsOnTheTargetDayAtItsWeekdayOrWeekendTime() {
        AppHost.remoteValues("WeekdayDailyBonusNotificationLocalTime", "9:30",
                "WeekendDailyBonusNotificationLocalTime", "20:15");
        // Seven consecutive offsets cover each day of the week once, so both the weekday and the
        // weekend times get used.
        for (int days = 1; days <= 7; days++) {
            Calendar target = Calendar.getInstance();
            target.add(Calendar.DATE, days);
            // Each round replaces the previous alarm, which onlyAlarmFor checks.
            new DailyBonusScheduler(mPrefs).performSchedule(mContext, days);

            int day = target.get(Calendar.DAY_OF_WEEK);
            boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
            target.set(Calendar.HOUR_OF_DAY, weekend ? 20 : 9);
            target.set(Calendar.MINUTE, weekend ? 15 : 30);
            // The alarm is expected on the whole minute, with the seconds at zero.
            target.set(Calendar.SECOND, 0);
            assertEquals(at(target), at(onlyAlarmFor(DailyBonusBroadcastReceiver.class).getTriggerAtMs()));
        }
    }

    @Test
    public void theFirstDailyAlarmIsSetOnceAndTheBonusSequenceRunsOneToFive() {
        DailyBonusScheduler scheduler = new DailyBonusScheduler(mPrefs);
        scheduler.scheduleIfNeeded(mContext);
        ShadowAlarmManager.ScheduledAlarm first = onlyAlarmFor(DailyBonusBroadcastReceiver.class);
        assertTrue(mPrefs.getWasFirstDailyNotificationScheduled());
        // After a second call the same alarm object is still next, so the first alarm was not set
        // again.
        scheduler.scheduleIfNeeded(mContext);
        assertSame(first, mAlarms.peekNextScheduledAlarm());

        // Starting from 1, each update steps the sequence up by one and wraps from 5 back to 1.
        int[] expected = {2, 3, 4, 5, 1, 2};
        for (int next : expected) {
            scheduler.updateDailyBonusSequence();
            assertEquals(next, mPrefs.getDailyBonusSequenceNumber());
        }
    }

    @Test
    public void theNotificationRemovalIsSetForTenSecondsBeforeMidnightAndCanBeCancelled() {
        DailyBonusScheduler scheduler = new DailyBonusScheduler(mPrefs);
        Calendar today = Calendar.getInstance();
        scheduler.scheduleRemoveNotificationAtMidnight(mContext);
        // 23:59:50 today is ten seconds before midnight.
        assertEquals(today.get(Calendar.DAY_OF_YEAR) + " 23:59:50",
                at(onlyAlarmFor(RemoveNotificationBroadcastReceiver.class).getTriggerAtMs()));

        scheduler.cancelRemoveNotificationAlarm(mContext);
        // Cancelling leaves no alarm at all.
        assertNull(mAlarms.peekNextScheduledAlarm());
    }

    @Test
    public void theTimerBonusAlarmIsSetTheConfiguredMinutesAheadAndReplacedOnReschedule() {
        TimerBonusScheduler scheduler = new TimerBonusScheduler(mContext);
        // Taking the time before and after bounds the trigger to now plus 30 minutes without
        // knowing the exact call time. The second schedule() call must replace the first alarm.
        long before = Calendar.getInstance().getTimeInMillis();
        scheduler.schedule();
        scheduler.schedule();
        long after = Calendar.getInstance().getTimeInMillis();
        long trigger = onlyAlarmFor(TimerBonusBroadcastReceiver.class).getTriggerAtMs();
        long thirtyMinutes = TimeUnit.MINUTES.toMillis(30);
        assertTrue(trigger >= before + thirtyMinutes && trigger <= after + thirtyMinutes);
    }
}
