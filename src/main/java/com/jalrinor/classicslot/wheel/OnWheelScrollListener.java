package com.jalrinor.classicslot.wheel;

/**
 * Listener told when a wheel starts turning and when it has come to rest.
 */
public interface OnWheelScrollListener {

    /**
     * Called once when a scroll begins.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Called once when the scroll has ended and the wheel is at rest on its final position.
     */
    void onScrollingFinished(WheelView wheel);
}
