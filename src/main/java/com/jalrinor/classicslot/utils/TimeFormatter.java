/*
 * Splits a millisecond duration into hours, minutes and seconds for a three-field format such as
 * HH_MM_SS.
 */
package com.jalrinor.classicslot.utils;

import java.util.concurrent.TimeUnit;

/**
 * A class to provide utility methods for time formatting.
 */
public class TimeFormatter {
    public static final String HH_MM_SS = "%02d:%02d:%02d";
    public String format(long pendingTimerMillis, String format) {
        // Whole hours and minutes are subtracted, so 3,725,000 ms gives 01:02:05; hours are not
        // capped at 24.
        return String.format(format, TimeUnit.MILLISECONDS.toHours(pendingTimerMillis),
                TimeUnit.MILLISECONDS.toMinutes(pendingTimerMillis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(pendingTimerMillis)),
                TimeUnit.MILLISECONDS.toSeconds(pendingTimerMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(pendingTimerMillis)));
    }
}
