/*
 * Big-win variant of LargeWinDialog. It supplies the big-win splash image, the auto-dismiss delay
 * in seconds and the native ad unit id, and reads each value from the RemoteConfigManager
 * singleton on every call. An ad is requested only when the global ads policy allows ads and the
 * remote big-win flag is also true.
 */
package com.jalrinor.classicslot.dialogs.largewin;

import android.content.Context;
import android.widget.ImageView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.iap.AdsPolicy;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

public class BigWinDialog extends LargeWinDialog {

    public BigWinDialog(Context context) {


        super(context);

    }

    @Override
    protected void setupImage(ImageView imageView) {
        imageView.setBackgroundResource(R.drawable.splash_bigwin);
    }

    @Override
    protected int getSecondsTimeToDismiss() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        return remoteConfigManager.getBigWinNumSecondsDisappear();
    }

    @Override
    protected String getAdUnitId() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        return remoteConfigManager.getBigWinNativeAdvancedAdId();
    }

    @Override
    protected boolean shouldShowAd() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        boolean showAdUnit = remoteConfigManager.shouldShowNativeAdUnitBigWin();
        // Both conditions must hold; if either is false, the ad frame stays as the layout defines
        // it.
        return AdsPolicy.doShowAds() && showAdUnit;
    }
}
