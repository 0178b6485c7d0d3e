/*
 * Confirms a completed coin purchase with a transparent, titleless popup that shows the purchased
 * amount in a custom font. It closes on OK, on back, or after a remotely configured delay.
 * setAmountOfCoins must be called before the dialog is first shown, because onCreate builds the
 * message once from mAmountOfCoins, which otherwise stays 0.
 */
package com.jalrinor.classicslot.dialogs.coinspurchased;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

public class CoinsPurchasedAlertDialog extends Dialog  {
    private Typeface mCustomTypeface;
    private int mAmountOfCoins;

    public CoinsPurchasedAlertDialog(Context context) {
        super(context);
        mAmountOfCoins = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.diralog_coins_purchased);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(true); // Allow cancel of AlertDialog on click of back button
        initTypeFace();
        initUI();
    }

    private void initTypeFace() {
        mCustomTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/yuexoticb.ttf");
    }

    /**
     * mCustomTypeface is only loaded in onCreate, so this helper applies the custom font only
     * after the dialog has been created.
     */
    public void setTypefaceToTxtView(TextView txtView) {
        txtView.setTypeface(mCustomTypeface);
    }

    private void initUI() {
        // Set custom typeface to all txt views in dialog
        TextView txtViewTitle = (TextView) findViewById(R.id.coins_purchased_popup_title);
        setTypefaceToTxtView(txtViewTitle);
        TextView txtViewContent = (TextView) findViewById(R.id.coins_purchased_popup_content);
        setTypefaceToTxtView(txtViewContent);
        // The string resource is filled with the coin count first and then parsed as HTML, so
        // markup in the resource is rendered as styled text.
        txtViewContent.setText(Html.fromHtml(getContext().getString(R.string.coins_purchased_content, mAmountOfCoins)));

        Button okBtn = (Button) findViewById(R.id.coins_purchased_popup_btnOk);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Dialog is closed automatically after the remotely configured number of seconds
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                dismiss();
            }
        };
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        long successfulPurchasesAutomaticHidingTimeInSeconds = remoteConfigManager.getSuccessfulPurchaseNumSecondsDisappear();
        // Remote config gives seconds, while postDelayed takes milliseconds; a value of 5 becomes
        // 5000 ms.
        long automaticHidingTimeInMilliSeconds = successfulPurchasesAutomaticHidingTimeInSeconds * 1000;
        // The Handler was created without an explicit looper, so it is tied to the thread running
        // onCreate and runs dismiss there once the delay has passed.
        handler.postDelayed(runnable, automaticHidingTimeInMilliSeconds);
    }

    public void setAmountOfCoins(int amountOfCoins) {
        mAmountOfCoins = amountOfCoins;
    }
}
