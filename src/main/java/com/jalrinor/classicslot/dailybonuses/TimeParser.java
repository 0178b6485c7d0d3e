/*
 * Parses "H:M" text into hour and minute, falling back to the given default for each part on its
 * own. "19:30" yields 19 and 30, while "x:30" yields the default hour and 30.
 */
package com.jalrinor.classicslot.dailybonuses;

public class TimeParser {

    private TimeParser() {
    }

    public static Time parse(String timeString, int defaultHour, int defaultMinute) {
        int hour = getHour(timeString, defaultHour);
        int minute = getMinute(timeString, defaultMinute);
        return new Time(hour, minute);
    }

    private static int getHour(String timeString, int defaultHour) {
        int hour;

        try {
            // With no colon, indexOf gives -1, substring throws, and the default hour is used.
            hour = Integer.parseInt(timeString.substring(0, colonIndex(timeString)));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            hour = defaultHour;
        }

        return hour;
    }

    private static int getMinute(String timeString, int defaultMinute) {
        int minute;

        try {
            // With no colon the start index is 0, so the whole string is parsed as the minute:
            // "45" gives minute 45 with the default hour.
            minute = Integer.parseInt(timeString.substring(colonIndex(timeString) + 1, timeString.length()));
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            minute = defaultMinute;
        }

        return minute;
    }

    private static int colonIndex(String timeString) {
        return timeString.indexOf(':');
    }

    public static class Time {
        private int mHour;
        private int mMinute;

        public Time(int hour, int minute) {
            this.mHour = hour;
            this.mMinute = minute;
        }

        public int getHour() {
            return mHour;
        }

        public void setHour(int hour) {
            this.mHour = hour;
        }

        public int getMinute() {
            return mMinute;
        }

        public void setMinute(int minute) {
            this.mMinute = minute;
        }
    }
}
