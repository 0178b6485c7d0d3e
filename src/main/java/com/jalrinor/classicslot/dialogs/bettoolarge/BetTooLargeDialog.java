/*
 * Shows a modal telling the player the bet is too large. Its close button only dismisses, while
 * its buy-now button forwards to an OnBuyCoinsListener and leaves the dialog open. The listener
 * arrives through the setter and must be set before the buy-now button can be tapped, because the
 * click handler calls it directly.
 */
package com.jalrinor.classicslot.dialogs.bettoolarge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.iap.OnBuyCoinsListener;

public class BetTooLargeDialog extends Dialog {

    private OnBuyCoinsListener mOnBuyCoinsListener;

    public BetTooLargeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, since Android refuses
        // feature requests once content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bet_too_large);

        Button closeBtn = (Button) findViewById(R.id.btn_bet_too_large_close);
        Button buyNowBtn = (Button) findViewById(R.id.btn_bet_too_large_buy_now);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        buyNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBuyCoinsListener.onBuyCoins();
            }
        });
    }

    public void setOnBuyCoinsListener(OnBuyCoinsListener onBuyCoinsListener) {
        mOnBuyCoinsListener = onBuyCoinsListener;
    }
}
