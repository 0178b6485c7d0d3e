package com.jalrinor.classicslot.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalrinor.classicslot.R;

/**
 * Fills a NativeAdView inflated from layout native_ad_install with the assets of a native ad.
 */
public class NativeAdvancedAdPopulator {

    /**
     * Registers the asset views with the ad view, fills them in and hides those the ad has no
     * asset for. The ad is set on the view last.
     */
    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_icon);

        // Registering the asset views lets the ad view handle clicks and impressions on them.
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);

        // The headline is the one asset filled in without a null check.
        headlineView.setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the space of the missing body and call to action. The missing icon
            // below uses GONE and frees its space instead.
            bodyView.setVisibility(View.INVISIBLE);
        } else {
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            callToActionView.setVisibility(View.INVISIBLE);
        } else {
            callToActionView.setVisibility(View.VISIBLE);
            callToActionView.setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }

        // Set last, once every asset view is registered and filled, so the ad view binds to them
        // all.
        adView.setNativeAd(nativeAd);
    }
}
