/*
 * Non-cancellable popup telling the player how many bonus coins they received; the amount is
 * passed as a format argument to a string resource and the OK button dismisses it.
 */
package com.jalrinor.classicslot.dialogs.zerocoins;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;

public class ZeroCoinsBonusDialog extends BasePopupDialog {

    private int mBonusAmount;

    public ZeroCoinsBonusDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zero_coins_bonus);
        setCancelable(false);

        Context ctx = getContext();

        // mBonusAmount is read here, so setBonusAmount must be called before the dialog is first
        // shown; otherwise the int default of 0 is displayed.
        String msg = ctx.getString(R.string.push_bonus_coins, mBonusAmount);

        TextView body = findViewById(R.id.text_zero_coins_bonus_body);
        body.setText(msg);

        Button btn = findViewById(R.id.btn_zero_coins_bonus_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setBonusAmount(int bonusAmount) {
        this.mBonusAmount = bonusAmount;
    }
}
