/* Stand-in for Google Mobile Ads' NativeAd: a native ad's assets. No native ad is ever delivered
 * here; this is the type its listener and populator name. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * The assets of a native ad: headline, body, call to action and icon.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    /** An image asset. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Told each native ad that loads. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
