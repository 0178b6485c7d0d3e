/*
 * Forwards every received broadcast to a new AppsFlyer SingleInstallBroadcastReceiver, so that
 * library handles install tracking.
 */
package com.jalrinor.classicslot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appsflyer.SingleInstallBroadcastReceiver;

public class MasterInstallTrackerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SingleInstallBroadcastReceiver receiver = new SingleInstallBroadcastReceiver();
        receiver.onReceive(context, intent);
    }
}
