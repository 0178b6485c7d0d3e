/*
 * Receives countdown text each second and the final "00:00:00" text.
 */
package com.jalrinor.classicslot.bonustimer;

public interface OnBonusTimerListener {
    void onTimerTick(String time);

    void onTimerFinished(String time);
}
