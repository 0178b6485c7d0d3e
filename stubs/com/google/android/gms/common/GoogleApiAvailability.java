/* Stand-in for Google Play services' GoogleApiAvailability: these machines have no Play services
 * app to check, so it reports them available. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Reports Google Play services as available.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Always false, unlike the real check, which is true for errors the user can resolve.
     */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** An empty dialog; with services always available no error needs one. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new Dialog(activity);
    }
}
