/*
 * A progress dialog with the NoTitleNoBackground style and a custom layout. onCreate makes it
 * non-cancelable, so back presses and outside taps leave it open and only code can dismiss it.
 */
package com.jalrinor.classicslot.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.jalrinor.classicslot.R;

public class BlueProgressDialog extends ProgressDialog{
    public BlueProgressDialog(Context context) {
        super(context, R.style.NoTitleNoBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_progressdialog);
        setCancelable(false);
    }
}
