/*
 * A dialog announcing that the maximum bet has grown to the value given at construction, shown in
 * BetAbbreviator form. Close only dismisses. Spin calls onBetMaxAndSpin and then dismisses, and
 * both paths use the final dismiss that notifies the popup listener. detachListeners clears the
 * spin listener, so Spin must not be pressable after that call.
 */
package com.jalrinor.classicslot.dialogs.betincreaseddialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.abbreviation.BetAbbreviator;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;

public class BetIncreasedDialog extends BasePopupDialog {
    private long mNewBet;
    private OnBetIncreasedDialogListener mOnBetIncreasedDialogListener;

    public BetIncreasedDialog(Context context, long newBet) {
        super(context);
        mNewBet = newBet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to precede setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bet_increased);

        BetAbbreviator betAbbreviator = new BetAbbreviator();
        // The long bet is wrapped in BigNumber because BetAbbreviator takes that type, and the
        // abbreviated text fills the max_bet_increased format string.
        final String betIncreasedBody = getContext().getString(R.string.max_bet_increased, betAbbreviator.abbreviate(new BigNumber(mNewBet)));
        TextView textBody = findViewById(R.id.text_bet_increased_body);
        textBody.setText(betIncreasedBody);

        Button btnClose = findViewById(R.id.btn_bet_increased_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnSpin = findViewById(R.id.btn_bet_increased_spin);
        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before Spin is pressed. It runs before dismiss, so the
                // bet-and-spin action starts before the popup dismiss listener hears of the close.
                mOnBetIncreasedDialogListener.onBetMaxAndSpin();
                dismiss();
            }
        });
    }

    @Override
    public void detachListeners() {
        mOnBetIncreasedDialogListener=null;
    }

    public void setOnBetIncreasedDialogListener(OnBetIncreasedDialogListener onBetIncreasedDialogListener) {
        mOnBetIncreasedDialogListener = onBetIncreasedDialogListener;
    }
}
