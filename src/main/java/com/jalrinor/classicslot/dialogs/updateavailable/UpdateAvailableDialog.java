/*
 * Prompts the user about an available update with two buttons. The positive button calls the
 * registered OnUpdateClickListener and then dismisses the dialog, while the negative button only
 * dismisses it.
 */
package com.jalrinor.classicslot.dialogs.updateavailable;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrinor.classicslot.R;

public class UpdateAvailableDialog extends Dialog {
    private OnUpdateClickListener onUpdateClickListener;

    public UpdateAvailableDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_available);
        Button btnUpdatePositive = findViewById(R.id.btn_update_positive);
        btnUpdatePositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setOnUpdateClickListener before this button is
                // tapped, since it is called without a null check; it runs before dismiss so the
                // caller acts while the dialog is still up.
                onUpdateClickListener.onUpdateClicked();
                dismiss();
            }
        });

        Button btnUpdateNegative = findViewById(R.id.btn_update_negative);
        btnUpdateNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }
}
