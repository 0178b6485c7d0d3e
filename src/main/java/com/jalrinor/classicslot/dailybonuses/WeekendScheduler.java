/*
 * Weekend timing for the daily alarm: parses the remote-config local time, using 18 for the hour
 * and 0 for the minute where a part cannot be parsed.
 */
package com.jalrinor.classicslot.dailybonuses;

import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

public class WeekendScheduler extends Scheduler {
    public static final int DEFAULT_HOUR = 18;
    public static final int DEFAULT_MINUTE = 0;

    @Override
    protected TimeParser.Time getTime() {
        RemoteConfigManager manager = RemoteConfigManager.getInstance();
        String weekendDailyBonusNotificationLocalTime =
                manager.getWeekendDailyBonusNotificationLocalTime();
        return TimeParser.parse(weekendDailyBonusNotificationLocalTime, DEFAULT_HOUR, DEFAULT_MINUTE);
    }
}
