/*
 * Formats dates as text for comparisons and display. Day strings use yyyy-MM-dd in the default
 * zone, so comparing two of them tells whether both fall on the same local day. getTimeInEST
 * shifts the clock to Eastern wall time before formatting.
 */
package com.jalrinor.classicslot;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyDateFormatter {
    private static final String DAY_PRECISION_PATTERN = "yyyy-MM-dd";
    private static final String FULL_TIME_PATTERN = "EEE MMM dd HH:mm:ss yyyy";

    public String todayDateString() {
        return format(new Date(), DAY_PRECISION_PATTERN);
    }

    public String formatToDayDate(Date date) {
        // Formats like todayDateString, so isToday can compare the two.
        return format(date, DAY_PRECISION_PATTERN);
    }

    /**
     * dateString must not be null, and it must come from formatToDayDate or use the same pattern
     * to match.
     */
    public boolean isToday(String dateString) {
        return dateString.equals(todayDateString());
    }

    public String getTimeInEST() {
        Calendar calendar = Calendar.getInstance();

        TimeZone timezoneFrom = calendar.getTimeZone();
        String toTimezoneId = "EST";
        TimeZone timezoneTo = TimeZone.getTimeZone(toTimezoneId);

        calendar.setTimeZone(timezoneFrom);
        // Removes the local offset and DST, then adds the EST offset. This makes the default-zone
        // formatter print Eastern wall time; for example, 12:00 at UTC+2 becomes 10:00, then
        // 05:00.
        calendar.add(Calendar.MILLISECOND, timezoneFrom.getRawOffset() * -1);
        if (timezoneFrom.inDaylightTime(calendar.getTime())) {
            calendar.add(Calendar.MILLISECOND, calendar.getTimeZone().getDSTSavings() * -1);
        }

        calendar.add(Calendar.MILLISECOND, timezoneTo.getRawOffset());
        if (timezoneTo.inDaylightTime(calendar.getTime())){
            calendar.add(Calendar.MILLISECOND, timezoneTo.getDSTSavings());
        }
        calendar.setTimeZone(timezoneTo);
        // HH is the 24-hour clock, so 05:00 and 17:00 print apart.
        return format(calendar.getTime(), FULL_TIME_PATTERN) + " " + toTimezoneId;
    }

    public String format(Date date, String pattern) {
        // A new SimpleDateFormat is made on each call; Locale.US keeps day and month names in
        // English.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
