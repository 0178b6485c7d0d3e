/*
 * Tracks the difficulty level, starting from the saved value or the remote-config start level, and
 * persists every change. A spin count above the remote step moves the level to the end level and
 * notifies the listener. Total credits above one trillion then move the end level on to the
 * one-trillion level.
 */
package com.jalrinor.classicslot.gamemodel;

import android.content.Context;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class DifficultyManager {

    private final static long TRILLION = 1_000_000_000_000L;

    private int mLevel;

    private SharedPreferencesManager mSharedPreferencesManager;

    private int mSpinsStepToIncrement;

    private OnLevelIncreaseListener mOnLevelIncreaseListener;

    public DifficultyManager(Context context) {
        mLevel  = getLevelFromSharedPreferences(context);
        // Read once here, so the step stays fixed for the lifetime of this instance.
        mSpinsStepToIncrement = RemoteConfigManager.getInstance().getDifficultyLevelStepNumberOfSpins();
    }

    private int getLevelFromSharedPreferences(Context context) {
        // Creates the preferences manager as a side effect; saveLevelToSharedPreferences depends
        // on this having run in the constructor.
        mSharedPreferencesManager = new SharedPreferencesManager(context);
        int result = mSharedPreferencesManager.getDifficultyLevel();
        // -1 means no level has been saved yet
        if (result == -1)
            result = RemoteConfigManager.getInstance().getDifficultyLevelStart();

        return result;
    }

    public int getLevel() {
        return mLevel;
    }

    /**
     * Spins are checked first, so a single call can move a start level to the end level and then,
     * if credits already exceed a trillion, straight on to the one-trillion level.
     */
    public void changeLevelIfNeeded(BigNumber totalCredits, int spinCount) {
        increaseLevelAtSpinsIfNeeded(spinCount);
        changeLevelAtOneTrillionIfNeeded(totalCredits);
    }

    /**
     * Needs strictly more spins than the step, and fires the listener only on the change to the
     * end level; the one-trillion level, reached later, stays.
     */
    private void increaseLevelAtSpinsIfNeeded(int spinCount) {
        int defaultDifficultyLevelEnd = RemoteConfigManager.getInstance().getDifficultyLevelEnd();
        if (mLevel != defaultDifficultyLevelEnd && spinCount > mSpinsStepToIncrement
                && mLevel != RemoteConfigManager.getInstance().getDifficultyLevelAtOneTrillion()) {
            mLevel = RemoteConfigManager.getInstance().getDifficultyLevelEnd();
            saveLevelToSharedPreferences();
            if (mOnLevelIncreaseListener != null)
                mOnLevelIncreaseListener.onLevelIncreased(mLevel);
        }
    }

    public void changeLevelAtOneTrillionIfNeeded(BigNumber totalCredits) {
        BigNumber bTrillion = new BigNumber(TRILLION);
        // Strictly greater: exactly 1,000,000,000,000 credits leaves the level unchanged.
        if (totalCredits.compareTo(bTrillion) > 0) {
            if (mLevel == RemoteConfigManager.getInstance().getDifficultyLevelEnd()) {
                mLevel = RemoteConfigManager.getInstance().getDifficultyLevelAtOneTrillion();
                saveLevelToSharedPreferences();
            }
        }
    }

    public void setOnLevelIncreaseListener(OnLevelIncreaseListener onLevelIncreaseListener) {
        this.mOnLevelIncreaseListener = onLevelIncreaseListener;
    }

    private void saveLevelToSharedPreferences() {

        mSharedPreferencesManager.setDifficultyLevel(mLevel);

    }
}
