package com.jalrinor.classicslot.dialogs.queue;

/**
 * Tells the popup queue that the popup it showed has gone away.
 */
public interface OnPopupableDismissListener {
    /**
     * Called once for each shown popup, after it has gone.
     */
    void onDismissed();
}
