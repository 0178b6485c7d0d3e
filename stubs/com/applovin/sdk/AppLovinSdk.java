/* Stand-in for the AppLovin SDK's AppLovinSdk: no AppLovin ads are served here, so
 * initialisation is only accepted. */
package com.applovin.sdk;

import android.content.Context;

/**
 * Accepts initialisation.
 */
public class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
    }
}
