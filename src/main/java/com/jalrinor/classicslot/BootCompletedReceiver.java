/*
 * Restores scheduled bonuses when the device boot broadcast arrives. It first configures Firebase
 * Remote Config and loads the same defaults XML into a RemoteDefaultValuesManager that
 * RemoteConfigManager uses. It then reschedules the daily bonus notification and the timer bonus.
 * Both steps read times and lengths through RemoteConfigManager, so the setup must come first.
 * Daily scheduling runs only if a first daily notification was recorded earlier.
 */
package com.jalrinor.classicslot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.jalrinor.classicslot.bonustimer.TimerBonusBroadcastReceiver;
import com.jalrinor.classicslot.bonustimer.TimerBonusScheduler;
import com.jalrinor.classicslot.dailybonuses.DailyBonusScheduler;
import com.jalrinor.classicslot.dailybonuses.TimeParser;
import com.jalrinor.classicslot.dailybonuses.WeekdayScheduler;
import com.jalrinor.classicslot.dailybonuses.WeekendScheduler;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import java.util.Calendar;

public class BootCompletedReceiver extends BroadcastReceiver {
    private static final int CACHE_EXPIRATION = 60 * 60; // 1 hour in seconds

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(context);

        // Firebase remote config init
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 3600 seconds limits how often fetched values can refresh;
        // the calls below are asynchronous and are not awaited.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings
                .Builder()
                .setMinimumFetchIntervalInSeconds(CACHE_EXPIRATION)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // XML parser init
        Resources res = context.getResources();
        // Parses the defaults resource locally, so RemoteConfigManager has default values even
        // before any remote fetch completes.
        XmlResourceParser parser = res.getXml(R.xml.remote_config_defaults);
        RemoteDefaultValuesManager defaultValuesManager = new RemoteDefaultValuesManager(parser);
        RemoteConfigManager.getInstance().setDefaultManager(defaultValuesManager);

        scheduleNotifications(context, preferencesManager);
    }

    private void scheduleNotifications(Context context, SharedPreferencesManager preferencesManager) {
        scheduleDailyNotifications(context, preferencesManager);
        scheduleTimerBonus(context, preferencesManager);
    }

    private void scheduleDailyNotifications(Context context, SharedPreferencesManager preferencesManager) {
        boolean wasFirstDailyNotificationScheduled = preferencesManager.getWasFirstDailyNotificationScheduled();
        if (wasFirstDailyNotificationScheduled) {
            boolean shouldPostNow = shouldPostDailyNotificationNow();
            DailyBonusScheduler bonusScheduler = new DailyBonusScheduler(preferencesManager);
            // 0 is passed when today's notification time is still ahead and 1 when it has passed;
            // performSchedule decides what that number cancels.
            int notificationsToCancelInterval = 1;
            if (shouldPostNow) {
                notificationsToCancelInterval = 0;
            }
            bonusScheduler.performSchedule(context, notificationsToCancelInterval);

        }
    }

    private boolean shouldPostDailyNotificationNow() {
        Calendar calendar = Calendar.getInstance();
        return !isDailyExceeded(calendar);
    }

    /**
     * Builds today's date at the configured hour and minute with seconds set to 0, then checks
     * whether that moment is already behind now. For example, with a parsed 15:00 on a weekday at
     * 16:10, 15:00 is before 16:10, so the result is true and no post happens now.
     */
    private boolean isDailyExceeded(Calendar calendar) {
        TimeParser.Time parsedResult;

        if (isWeekend(calendar)) {
            parsedResult = TimeParser.parse(RemoteConfigManager.getInstance().getWeekendDailyBonusNotificationLocalTime(),
                    WeekendScheduler.DEFAULT_HOUR, WeekendScheduler.DEFAULT_MINUTE); //After 6pm
        } else {
            parsedResult = TimeParser.parse(RemoteConfigManager.getInstance().getWeekdayDailyBonusNotificationLocalTime(),
                    WeekdayScheduler.DEFAULT_HOUR, WeekdayScheduler.DEFAULT_MINUTE); //After 3pm
        }

        Calendar notificationTimeCalendar = Calendar.getInstance();
        notificationTimeCalendar.set(Calendar.HOUR_OF_DAY, parsedResult.getHour());
        notificationTimeCalendar.set(Calendar.MINUTE, parsedResult.getMinute());
        notificationTimeCalendar.set(Calendar.SECOND, 0);
        return notificationTimeCalendar.before(calendar);
    }

    private boolean isWeekend(Calendar calendar) {
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    private void scheduleTimerBonus(Context context, SharedPreferencesManager preferencesManager) {
        long launchTime = preferencesManager.getBonusTimerLaunchTimeMillis();
        // The expected bonus moment is the stored launch time plus the timer length; a 30-minute
        // length adds 1,800,000 ms.
        long expectedBonusTime = launchTime + minutesToMilliSeconds(RemoteConfigManager.getInstance().getBonusTimerLengthMinutes());
        TimerBonusScheduler timerBonusScheduler = new TimerBonusScheduler(context);
        if (isBonusTimerExceeded(expectedBonusTime)) {
            // If the moment has already passed, it broadcasts the bonus action at once, and
            // setPackage limits delivery to this app. Otherwise an alarm is set for that exact
            // time.
            context.sendBroadcast(new Intent(TimerBonusBroadcastReceiver.BONUS_ACTION).setPackage(context.getPackageName()));
        } else {
            timerBonusScheduler.scheduleTo(expectedBonusTime);
        }
    }

    private boolean isBonusTimerExceeded(long expectedBonusTime) {
        return expectedBonusTime < System.currentTimeMillis();
    }

    /**
     * The multiplication is done in int, so results stay correct only up to 35,791 minutes; 30
     * minutes gives 1,800,000.
     */
    private int minutesToMilliSeconds(int minutes) {
        return minutes * 60 * 1000;
    }
}
