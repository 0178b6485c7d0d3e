/* Stand-in for the AppsFlyer SDK's AppsFlyerLib: no attribution server is reachable here, so
 * events only go to the log. */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Accepts setup and logs each in-app event instead of sending it.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setDebugLog(boolean enabled) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener,
            Context context) {
        return this;
    }

    public void start(Context context) {
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event " + eventName + ": " + eventValues);
    }
}
