package com.jalrinor.classicslot.gamemodel;

/**
 * Notifies that the "you won free coins" alert has been dismissed.
 */
public interface OnFreeCoinsAlertDismissListener {
    /**
     * Called once the free coins alert has closed.
     */
    void onYouWonFreeCoinsAlertDismissed();
}
