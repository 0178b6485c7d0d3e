/* Stand-in for Google Mobile Ads' LoadAdError: why an ad failed to load. */
package com.google.android.gms.ads;

/**
 * A load failure; its message is never null.
 */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
