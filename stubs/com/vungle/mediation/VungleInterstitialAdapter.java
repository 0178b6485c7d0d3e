/* Stand-in for the Vungle AdMob mediation adapter's VungleInterstitialAdapter: names the adapter
 * whose extras an interstitial ad request carries. */
package com.vungle.mediation;

/**
 * The Vungle adapter for interstitial ads; only its class is used.
 */
public class VungleInterstitialAdapter {
}
