/*
 * The callback from BetIncreasedDialog's Spin button, invoked just before that dialog dismisses
 * itself.
 */
package com.jalrinor.classicslot.dialogs.betincreaseddialog;

public interface OnBetIncreasedDialogListener {
    void onBetMaxAndSpin();
}
