/*
 * Callback that Session invokes with the credits before and after each change.
 */
package com.jalrinor.classicslot.utils;

import com.jalrinor.classicslot.BigNumber;

public interface OnScoreChangeListener {
    void onScoreChanged(BigNumber oldCredits, BigNumber newCredits);
}
