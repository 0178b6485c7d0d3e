package com.jalrinor.classicslot.utils;

/**
 * A class for validating time properties.
 */
public class TimeChecker {

    /**
     * @param time The time compared to "now".
     * @return True if the parameter time is older than (now minus 24 hours).
     */
    public boolean isOlderThan24Hours(long time) {
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 × 60 × 60 × 1000. A time exactly 24 hours back does not count as
        // older.
        long twentyFourHoursAgo = now - 86400000;
        return time < twentyFourHoursAgo;
    }

}
