/* Stand-in for the AppsFlyer SDK's SingleInstallBroadcastReceiver: would pass the install
 * referrer to AppsFlyer; here it is only logged. */
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Logs the install referrer it receives.
 */
public class SingleInstallBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppsFlyerLib", "install referrer: " + intent.getStringExtra("referrer"));
    }
}
