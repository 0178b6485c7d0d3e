/*
 * Callback run when the user taps the positive button of the update dialog.
 */
package com.jalrinor.classicslot.dialogs.updateavailable;

public interface OnUpdateClickListener {
    void onUpdateClicked();
}
