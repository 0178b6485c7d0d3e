/*
 * Marks listeners for interstitial ads, which only receive onClosed.
 */
package com.jalrinor.classicslot.ads;

public interface OnInterstitialListener extends OnMediationListener {

}
