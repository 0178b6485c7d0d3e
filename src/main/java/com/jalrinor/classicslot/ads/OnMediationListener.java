package com.jalrinor.classicslot.ads;

/**
 * Common callback for ads; onClosed follows the ad's dismissal or, for interstitials, a load
 * failure.
 */
public interface OnMediationListener {

    void onClosed();
}
