/*
 * Callback carrying the new maximum available bet after advanced bets unlock.
 */
package com.jalrinor.classicslot.gamemodel;

public interface OnBetIncreaseListener {
    void onBetIncreased(long newMaxBet);
}
