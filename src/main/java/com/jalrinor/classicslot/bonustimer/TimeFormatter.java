/*
 * Splits a millisecond count into hours, minutes and seconds and formats them; 3,725,000 ms gives
 * 1, 2 and 5, so "01:02:05" with HH_MM_SS. Hours are not wrapped, so 90,000,000 ms prints
 * "25:00:00".
 */
package com.jalrinor.classicslot.bonustimer;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {

    public static final String HH_MM_SS = "%02d:%02d:%02d";

    public String format(long millisUntilFinished, String patternString) {
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        // Subtracts the minutes already counted as whole hours, keeping minutes within 0 to 59.
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
        return String.format(patternString,
                hours,
                minutes,
                seconds);
    }
}
