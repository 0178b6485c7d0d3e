package com.jalrinor.classicslot.dialogs.startdialog;

/**
 * Actions of the home dialog that its host carries out.
 */
public interface IStartDialogCallback {

    /**
     * The high scores button was pressed.
     */
    void highScores();

    /**
     * Switches the sound on or off and returns true when it is now muted.
     */
    boolean toggleSound();

    /**
     * The presenter sends no event for this button.
     */
    void onBuyCoinsBtnClicked();

    /**
     * For the rate us button this is the store page link.
     */
    void openUrl(String url);

    void onRemoveAdsButtonClicked();
}
