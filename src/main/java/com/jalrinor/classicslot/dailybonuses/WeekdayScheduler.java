/*
 * Weekday timing for the daily alarm: parses the remote-config local time, using 15 for the hour
 * and 0 for the minute where a part cannot be parsed.
 */
package com.jalrinor.classicslot.dailybonuses;

import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

public class WeekdayScheduler extends Scheduler {
    public static final int DEFAULT_HOUR = 15;
    public static final int DEFAULT_MINUTE = 0;

    @Override
    protected TimeParser.Time getTime() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        String weekdayDailyBonusNotificationLocalTime =
                manager.getWeekdayDailyBonusNotificationLocalTime();
        return TimeParser.parse(weekdayDailyBonusNotificationLocalTime, DEFAULT_HOUR, DEFAULT_MINUTE);
    }
}
