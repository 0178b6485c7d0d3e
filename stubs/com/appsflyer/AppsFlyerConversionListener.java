/* Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener: the type of init's listener,
 * which the app leaves null. */
package com.appsflyer;

/**
 * Would hear install attribution data; nothing is ever reported to it.
 */
public interface AppsFlyerConversionListener {
}
