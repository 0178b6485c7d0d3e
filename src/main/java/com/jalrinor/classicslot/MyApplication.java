package com.jalrinor.classicslot;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application. Holds the app's single Google Analytics tracker and creates the channel its
 * notifications are posted on.
 */
public class MyApplication extends Application {

    public static final String NOTIFICATION_CHANNEL_ID = "bonuses";

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs on every process start. Creating a channel whose ID already exists only updates its
        // name, so repeating this does no harm. Notifications must be posted with
        // NOTIFICATION_CHANNEL_ID.
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /**
     * Creates the tracker on the first call and returns the same one on every later call.
     */
    public synchronized Tracker getDefaultTracker() {
        // Synchronized so that two threads calling at once cannot each build a tracker and return
        // different ones.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
