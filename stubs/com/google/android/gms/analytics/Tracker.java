/* Stand-in for Google Analytics' Tracker: hits only go to the log. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Logs each hit with the current screen name instead of sending it.
 */
public class Tracker {
    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Ignored here; the real tracker then collects the advertising id.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.d(GoogleAnalytics.TAG, mTrackingId + " screen " + mScreenName + ": " + hit);
    }
}
