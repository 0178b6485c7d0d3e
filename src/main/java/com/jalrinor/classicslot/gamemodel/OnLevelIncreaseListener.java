/*
 * Callback receiving the difficulty level a DifficultyManager has just switched to.
 */
package com.jalrinor.classicslot.gamemodel;

public interface OnLevelIncreaseListener {
    void onLevelIncreased(int newLevel);
}
