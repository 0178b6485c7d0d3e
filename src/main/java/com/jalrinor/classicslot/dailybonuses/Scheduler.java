/*
 * Base for daily alarm timing: schedule() sets a wake-up alarm at the subclass's hour and minute,
 * the given number of days ahead; days = 1 with 15:00 gives tomorrow at 15:00:00.
 */
package com.jalrinor.classicslot.dailybonuses;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.Calendar;

public abstract class Scheduler {

    public void schedule(AlarmManager alarmManager, PendingIntent pendingIntent, int days) {
        TimeParser.Time time = getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
        calendar.set(Calendar.MINUTE, time.getMinute());
        calendar.set(Calendar.SECOND, 0);


        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);
    }

    /**
     * Subclasses supply the local time of day, read anew on each schedule() call.
     */
    protected abstract TimeParser.Time getTime();
}
