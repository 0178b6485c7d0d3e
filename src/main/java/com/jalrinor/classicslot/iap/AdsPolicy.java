/*
 * Keeps one process-wide ad flag in a static field; it is true until setShowAds changes it.
 */
package com.jalrinor.classicslot.iap;

public class AdsPolicy {
    private static boolean sDoShowAds = true;

    public static boolean doShowAds() {
        return sDoShowAds;
    }
    public static void setShowAds(boolean showAds) {
        sDoShowAds = showAds;
    }
}
