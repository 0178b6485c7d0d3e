package com.jalrinor.classicslot.gamemodel;

/**
 * Notifies when all the scores are counted
 */
public interface OnScoresCountListener {
    /**
     * Called when all of the scores have been counted.
     */
    void onAllScoresCounted();
}
