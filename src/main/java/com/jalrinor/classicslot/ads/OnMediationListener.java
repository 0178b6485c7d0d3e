package com.jalrinor.classicslot.ads;

/**
 * Common callback for ads; onClosed follows the ad's dismissal or, for interstitials, a load
 * failure that a play waits for.
 */
public interface OnMediationListener {

    void onClosed();
}
