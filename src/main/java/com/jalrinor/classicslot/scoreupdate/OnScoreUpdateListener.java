/*
 * Callback that ScoreUpdateAnimation invokes when its counting animation ends.
 */
package com.jalrinor.classicslot.scoreupdate;

public interface OnScoreUpdateListener {
    void onScoresUpdateFinished();
}
