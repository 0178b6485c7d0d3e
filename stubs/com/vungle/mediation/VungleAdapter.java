/* Stand-in for the Vungle AdMob mediation adapter's VungleAdapter: names the adapter whose
 * extras a rewarded ad request carries. */
package com.vungle.mediation;

/**
 * The Vungle adapter for rewarded ads; only its class is used.
 */
public class VungleAdapter {
}
