/* Stand-in for Google Analytics' GoogleAnalytics: no analytics server is reachable here, so it
 * only logs. */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Hands out trackers and logs activity starts and stops.
 */
public class GoogleAnalytics {
    static final String TAG = "GoogleAnalytics";
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void reportActivityStart(Activity activity) {
        Log.d(TAG, "activity start: " + activity.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(TAG, "activity stop: " + activity.getClass().getSimpleName());
    }
}
