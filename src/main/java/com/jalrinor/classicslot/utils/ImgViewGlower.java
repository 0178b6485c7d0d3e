/*
 * Makes an ImageView pulse by looping two spin-button drawables as a frame animation in its
 * background. glow installs and starts the animation. stop halts it and puts the first frame back
 * as a static background. The constructor must load the frames and compute the duration before
 * building the drawable, since initAnimationDrawable uses both.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalrinor.classicslot.MyAnimationDrawable;
import com.jalrinor.classicslot.R;

public class ImgViewGlower {
    private ImageView mImageView;
    private MyAnimationDrawable mAnimationDrawable;
    private BackgroundCompat mBackgroundCompat;
    private Drawable mFrameOne;
    private Drawable mFrameTwo;
    private int mDuration;

    public ImgViewGlower(ImageView imageView, double pulseFrequency) {
        mImageView = imageView;
        mBackgroundCompat = new BackgroundCompat();
        initFrames(imageView.getContext());
        calcDuration(pulseFrequency);
        initAnimationDrawable();
    }

    private void initFrames(Context context) {
        mFrameOne = ContextCompat.getDrawable(context, R.drawable.btn_spin);
        mFrameTwo = ContextCompat.getDrawable(context, R.drawable.btn_spin_normal_glow);
    }

    private void calcDuration(double pulseFrequency) {
        // each of the two frames lasts half a pulse period
        double period = 1 / (pulseFrequency * 2);
        // A pulseFrequency of 1 gives a period of 0.5 and 1250 ms per frame; 2 gives 625 ms. A
        // frequency of 0 yields infinity, which the int cast turns into Integer.MAX_VALUE.
        mDuration = (int) (2500 * period);
    }

    private void initAnimationDrawable() {
        mAnimationDrawable = new MyAnimationDrawable();
        // setOneShot(false) makes the two frames loop until stop is called.
        mAnimationDrawable.setOneShot(false);
        mAnimationDrawable.addFrame(mFrameOne, mDuration);
        mAnimationDrawable.addFrame(mFrameTwo, mDuration);
        mAnimationDrawable.setDuration(mDuration);
    }

    public void glow() {
        mBackgroundCompat.setBackgroundCompat(mImageView, mAnimationDrawable);
        mAnimationDrawable.start();
    }

    /**
     * Stopping first, then swapping the background, leaves the view showing mFrameOne as a static
     * image.
     */
    public void stop() {
        mAnimationDrawable.stop();
        mBackgroundCompat.setBackgroundCompat(mImageView, mFrameOne);
    }
}
