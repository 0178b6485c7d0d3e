/* Stand-in for Google Mobile Ads' AdSize: the size of a banner. */
package com.google.android.gms.ads;

/**
 * A banner size; the stand-in banner shows nothing, so the size is only a name.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
