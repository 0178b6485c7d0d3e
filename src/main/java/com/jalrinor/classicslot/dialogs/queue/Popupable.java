package com.jalrinor.classicslot.dialogs.queue;

/**
 * Anything the popup queue can show: a dialog or a full-screen ad.
 */
public interface Popupable {

    /**
     * Shows the popup; the listener must be told once when it goes away.
     */
    void showPopup(OnPopupableDismissListener onPopupableDismissListener);

    /**
     * Drops the callbacks the popup holds, after it has been dismissed.
     */
    void detachListeners();
}
