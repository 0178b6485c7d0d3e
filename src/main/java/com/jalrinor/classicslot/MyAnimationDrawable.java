/*
 * Drives an AnimationDrawable with one shared frame delay instead of per-frame durations.
 * setDuration starts or restarts the cycle, and run then keeps rescheduling itself.
 */
package com.jalrinor.classicslot;

import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;

public class MyAnimationDrawable extends AnimationDrawable {
    private int mCurrentFrame = 0;
    private volatile int mDuration;

    /**
     * Advances one frame and wraps to 0 after the last; with 3 frames, the index goes 2 to 0, and
     * the next frame is due mDuration ms later.
     */
    @Override
    public void run() {
        int numberOfFrames = getNumberOfFrames();
        mCurrentFrame++;
        if (mCurrentFrame >= numberOfFrames) {
            mCurrentFrame = 0;
        }

        selectDrawable(mCurrentFrame);
        scheduleSelf(this, SystemClock.uptimeMillis() + mDuration);
    }

    /**
     * Cancels any pending frame first, so a duration change never leaves two chains of run calls.
     */
    public void setDuration(int duration) {
        mDuration = duration;

        // - Remove next animation (might already be scheduled).
        unscheduleSelf(this);

        // - Set animation
        selectDrawable(mCurrentFrame);

        // - Schedule next frame
        scheduleSelf(this, SystemClock.uptimeMillis() + duration);
    }

}
