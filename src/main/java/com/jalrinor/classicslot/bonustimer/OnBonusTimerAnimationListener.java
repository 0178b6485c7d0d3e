/*
 * Callback the bonus timer invokes to play the bonus-ready animation.
 */
package com.jalrinor.classicslot.bonustimer;

public interface OnBonusTimerAnimationListener {
    void startBonusTimerAnimation();
}
