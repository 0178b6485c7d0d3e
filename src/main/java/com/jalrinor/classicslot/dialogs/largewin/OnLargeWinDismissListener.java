package com.jalrinor.classicslot.dialogs.largewin;

/**
 * Callback that LargeWinDialog fires from its dismiss listener whenever it closes.
 */
public interface OnLargeWinDismissListener {

    void onLargeWinDialogDismissed();
}
