/*
 * Callbacks for claiming a timer bonus now or putting it off.
 */
package com.jalrinor.classicslot.bonustimer;

public interface OnBonusTimerClaimListener {
    void onClaimBonusTimer();

    void onPostponeClaimBonusTimer();
}
