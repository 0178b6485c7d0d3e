/* Stand-in for Google Mobile Ads' AdView: no ad server is reachable here, so the banner is a
 * plain, empty View. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner that accepts its setup and never shows an ad.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Requests nothing and shows nothing, unlike the real banner, which fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
