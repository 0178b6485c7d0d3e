package com.jalrinor.classicslot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is connected to a network.
 */
public final class Connectivity {

    private Connectivity() {
    }

    /**
     * True when there is an active, connected network. Any context will do, a dialog's included.
     */
    public static boolean isInternetConnected(Context context) {
        // Goes through the application context, so the caller's activity or dialog context is
        // never handed to the service.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The active network is null when there is none. A network can also be active and not yet
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
