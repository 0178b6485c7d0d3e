/*
 * Shows a transparent, titleless popup with a credit total formatted by NumberFormatter, leaving
 * the screen behind it undimmed. The caller supplies the BigNumber through setCredits. The text is
 * refreshed in onStart, so each show displays the value set most recently before it.
 */
package com.jalrinor.classicslot.dialogs.creditspopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.utils.NumberFormatter;

public class CreditsPopupDialog extends Dialog {

    private BigNumber mCredits;

    public CreditsPopupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clearing FLAG_DIM_BEHIND keeps the game visible at full brightness under the popup.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_credits_popup);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView  creditsTextView = (TextView) findViewById(R.id.text_credits_popup);
        NumberFormatter formatter = new NumberFormatter();
        // mCredits has no default, so setCredits has to be called before the dialog is shown.
        String formattedCredits = formatter.format(mCredits);
        creditsTextView.setText(formattedCredits);
    }

    public void setCredits(BigNumber credits) {
        mCredits = credits;
    }
}
