/*
 * Keeps two spin counters: a running total, seeded from the constructor, and a count for the
 * current session that starts at zero.
 */
package com.jalrinor.classicslot;

public class SpinsCountManager {
    private int mSpinsCount;
    private int mSpinsInThisSession;

    public SpinsCountManager(int spinsCount) {
        mSpinsCount = spinsCount;
    }

    public int getSpinsCount() {
        return mSpinsCount;
    }

    public void setSpinsCount(int spinsCount) {
        mSpinsCount = spinsCount;
    }

    public void incrementSpinsCount() {
        mSpinsCount++;
    }

    /**
     * The session counter is separate from the total; incrementing one does not change the other.
     */
    public void incrementSpinsCountInThisSession() {
        mSpinsInThisSession++;
    }

    public int getSpinsInThisSession() {
        return mSpinsInThisSession;
    }

    /**
     * Only the session counter is reset; the total keeps its value.
     */
    public void resetSpinsInThisSession() {
        mSpinsInThisSession = 0;
    }
}
