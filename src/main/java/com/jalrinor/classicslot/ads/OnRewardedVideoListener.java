/*
 * Adds reward and load-failure callbacks to the inherited closing callback.
 */
package com.jalrinor.classicslot.ads;

public interface OnRewardedVideoListener extends OnMediationListener {

    void onRewarded();

    void onFailedToLoad();
}
