/*
 * Supplies view animations: one fade loaded from the fade_in_out resource and reused, and a
 * freshly built alpha blink that repeats indefinitely.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrinor.classicslot.R;

public class Animations {
    private Animation mFadeInFadeOutAnimation;

    public Animations(Context context) {
        mFadeInFadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
    }

    /**
     * Fades from transparent to opaque over duration, then reverses, with no repeat limit; 500
     * gives a full on-off cycle of 1000 ms until the animation is cancelled.
     */
    public Animation blinkTimerAnimation(int duration) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(duration);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * Every view faded through this object shares the same Animation instance.
     */
    public void fadeIn(View view) {
        view.startAnimation(mFadeInFadeOutAnimation);
        view.setVisibility(View.VISIBLE);
    }
}
