package com.jalrinor.classicslot;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. Holds the app's single Google Analytics tracker.
 */
public class MyApplication extends Application {

    private Tracker mTracker;

    /**
     * Creates the tracker on the first call and returns the same one on every later call.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
