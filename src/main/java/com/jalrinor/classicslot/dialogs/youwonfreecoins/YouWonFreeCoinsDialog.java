/*
 * Displays how many coins the player won and how many the next win will bring, formatted into
 * string resources when the dialog is created; it can only be closed with its OK button.
 */
package com.jalrinor.classicslot.dialogs.youwonfreecoins;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;

public class YouWonFreeCoinsDialog extends BasePopupDialog {
    private int mWinAmount;
    private int mNextTimeWinAmount;

    public YouWonFreeCoinsDialog(Context context) {
        super(context, R.style.NoTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_you_won_free_coins);
        // Back press and outside taps cannot close it, leaving the OK button as the only way out.
        setCancelable(false);
        Context ctx = getContext();

        TextView titleText = findViewById(R.id.text_title_you_won_free_coins);
        TextView bodyText = findViewById(R.id.text_body_you_won_free_coins);

        String title = String.format(ctx.getString(R.string.x_coins_won), mWinAmount);
        // The body format takes the win amount first and the next-time amount second, so the
        // resource's placeholders must follow that order.
        String body = String.format(ctx.getString(R.string.congrats_win_coins), mWinAmount, mNextTimeWinAmount);

        titleText.setText(title);
        bodyText.setText(body);

        Button btn = findViewById(R.id.btn_ok_you_won_free_coins);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Both amounts are read in onCreate, so set them before the dialog is first shown; calls made
     * after that do not change the visible text.
     */
    public void setWinAmount(int winAmount) {
        this.mWinAmount = winAmount;
    }

    public void setNextTimeWinAmount(int nextTimeWinAmount) {
        this.mNextTimeWinAmount = nextTimeWinAmount;
    }
}
