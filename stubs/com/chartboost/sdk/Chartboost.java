/* Stand-in for the Chartboost SDK's Chartboost: no Chartboost ads are served here, so its
 * activity lifecycle calls are only accepted. */
package com.chartboost.sdk;

import android.app.Activity;

/**
 * Accepts the activity lifecycle and never handles the back button.
 */
public class Chartboost {

    private Chartboost() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    /** False: no ad is showing, so the activity handles the back button itself. */
    public static boolean onBackPressed() {
        return false;
    }
}
