/*
 * Receives the zero-coins dialog outcomes: a rewarded coin amount, or a request to buy coins.
 */
package com.jalrinor.classicslot.dialogs.zerocoins;

import com.jalrinor.classicslot.BigNumber;

public interface OnWatchZeroCoinsVideoListener {
    void onZeroCreditsDialogRewarded(BigNumber rewardedAmount);

    void onBuyCoinsBtnOnZeroCoinsDialogClicked();
}
