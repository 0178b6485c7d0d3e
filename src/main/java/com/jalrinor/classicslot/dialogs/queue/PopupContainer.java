package com.jalrinor.classicslot.dialogs.queue;

/**
 * Holds a queued popup with its priority. Containers sort by ascending priority, so the lower
 * number comes out of the queue first.
 */
public class PopupContainer implements Comparable<PopupContainer> {

    private Popupable mPopupable;
    private int mPriority;

    public PopupContainer(Popupable popupable, int priority) {
        mPopupable = popupable;
        mPriority = priority;
    }

    /**
     * Must not be called after releasePopupable, because the popup is not checked for null here.
     */
    public void showPopup(OnPopupableDismissListener onPopupableDismissListener) {
        mPopupable.showPopup(onPopupableDismissListener);
    }

    /**
     * Does nothing once the popup has been released.
     */
    public void detachListeners() {
        if (mPopupable != null) {
            mPopupable.detachListeners();
        }
    }

    /**
     * After this, only detachListeners may still be called; it does nothing.
     */
    public void releasePopupable() {
        mPopupable = null;
    }

    @Override
    public int compareTo(PopupContainer other) {
        // Integer.compare does not overflow the way subtraction can, for example MIN_VALUE minus
        // 1. Equal priorities compare as equal.
        return Integer.compare(mPriority, other.mPriority);
    }
}
