/*
 * Counts a score display from one value to another with a linear ValueAnimator, writing each
 * intermediate integer to a ScoreTextView and calling the listener at the end. Call setRange
 * before update, because update reads the two int fields that setRange stores. stopAnimation calls
 * end() on the latest animator, which per ValueAnimator jumps to the final value and still
 * triggers onAnimationEnd.
 */
package com.jalrinor.classicslot.scoreupdate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.ScoreTextView;

public class ScoreUpdateAnimation {

    private OnScoreUpdateListener mOnScoreUpdateListener;
    private int mStartValue;
    private int mEndValue;
    private ValueAnimator mValueAnimator;

    public ScoreUpdateAnimation(OnScoreUpdateListener onScoreUpdateListener) {
        this.mOnScoreUpdateListener = onScoreUpdateListener;
    }

    /**
     * Both bounds are converted to int through checkValue, so values above the int range are
     * capped.
     */
    public void setRange(BigNumber startValue, BigNumber endValue) {
        this.mStartValue = checkValue(startValue);
        this.mEndValue = checkValue(endValue);
    }

    public void stopAnimation() {
        if(mValueAnimator != null) {
            mValueAnimator.end();
        }
    }

    public void update(final ScoreTextView scoreTextView) {
        // The duration is 100 ms per point counted: a range from 5 to 25 spans 20 points, giving
        // 2000 ms.
        long duration = (mEndValue - mStartValue) * 100L;
        // Each call creates a new animator, and the field keeps only the latest one, which is the
        // only one stopAnimation can reach.
        mValueAnimator = new ValueAnimator();
        mValueAnimator.setIntValues(mStartValue, mEndValue);
        mValueAnimator.setDuration(duration);
        mValueAnimator.setInterpolator(new LinearInterpolator());

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                BigNumber animatedNumber = new BigNumber(animatedValue);
                scoreTextView.setText(animatedNumber);
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Runs both on natural completion and after stopAnimation's end().
                mOnScoreUpdateListener.onScoresUpdateFinished();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        mValueAnimator.start();
    }

    /**
     * Values below Integer.MAX_VALUE are parsed from their string form; anything at or above it
     * becomes Integer.MAX_VALUE, so 3000000000 maps to 2147483647 and parseInt never sees an
     * out-of-range string.
     */
    private int checkValue(BigNumber value) {
        return value.compareTo(new BigNumber(Integer.MAX_VALUE)) < 0 ?
                Integer.parseInt(value.toString()) : Integer.MAX_VALUE;
    }
}
