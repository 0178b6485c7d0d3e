/*
 * Shows a dialog offering a monthly or yearly ad-removal subscription, with every title, item text
 * line and button label taken from the remote config manager. onCreate builds the view and wires
 * the listeners. Clicks on either item row or radio go through onClick, which keeps one radio
 * checked and records the choice in mSelectedIndex. The confirm button reports an event, then
 * subscribe picks the SKU from that index and hands a SubscriptionItem to the purchase listener
 * before dismissing. setOnPurchaseListener must be called before the user can confirm.
 */
package com.jalrinor.classicslot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.iap.OnPurchaseListener;
import com.jalrinor.classicslot.iap.SubscriptionItem;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.FirebaseEventSender;

public class RemoveAdsDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the chosen subscription in subscribe; it is read without a check, so it has to be
     * set before the confirm button is tapped.
     */
    private OnPurchaseListener mOnPurchaseListener;
    /**
     * 0 means monthly and 1 means yearly; it starts at 0, so confirming without touching the
     * radios buys monthly.
     */
    private int mSelectedIndex = 0;

    public RemoveAdsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must run before setContentView, since Android rejects window features requested
        // after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_remove_ads);
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        setupTitleText(remoteConfigManager);
        setupSubtitleText(remoteConfigManager);
        setupRadioButtons(remoteConfigManager);
        setupPositiveButton(remoteConfigManager);
        setupNegativeButton(remoteConfigManager);
        // Cancel records the negative event and closes without calling the purchase listener.
        findViewById(R.id.btn_remove_ads_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNegativeEvent();
                dismiss();
            }
        });
        // The event is sent before subscribe, so it is logged even if the hand-off throws, in
        // which case dismiss is not reached.
        findViewById(R.id.btn_remove_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPositiveEvent();
                subscribe();
                dismiss();
            }
        });
    }

    private void sendPositiveEvent() {
        new FirebaseEventSender(getContext()).sendRemoveAdsPositiveButton();
    }

    private void sendNegativeEvent() {
        new FirebaseEventSender(getContext()).sendRemoveAdsNegativeButton();
    }

    private void setupNegativeButton(RemoteConfigManager remoteConfigManager) {
        ((Button) findViewById(R.id.btn_remove_ads_cancel)).setText(remoteConfigManager.getRemoveAdsPopupNegativeButtonText());
    }

    private void setupPositiveButton(RemoteConfigManager remoteConfigManager) {
        ((Button) findViewById(R.id.btn_remove_now)).setText(remoteConfigManager.getRemoveAdsPopupPositiveButtonText());
    }

    private void setupSubtitleText(RemoteConfigManager remoteConfigManager) {
        ((TextView) findViewById(R.id.text_remove_ads_subtitle)).setText(remoteConfigManager.getRemoveAdsPopupSubtitle());
    }

    private void setupTitleText(RemoteConfigManager remoteConfigManager) {
        ((TextView) findViewById(R.id.text_remove_ads_title)).setText(remoteConfigManager.getRemoveAdsPopupTitle());
    }

    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener) {
        this.mOnPurchaseListener = onPurchaseListener;
    }

    /**
     * Any index other than 0 falls to the yearly SKU; the SKU is read from config at tap time, not
     * cached at creation.
     */
    private void subscribe() {
        SubscriptionItem subscriptionItem;
        if (this.mSelectedIndex == 0) {
            subscriptionItem = new SubscriptionItem(RemoteConfigManager.getInstance().getRemoveAdsMonthlySku());
        } else {
            subscriptionItem = new SubscriptionItem(RemoteConfigManager.getInstance().getRemoveAdsYearlySku());
        }
        this.mOnPurchaseListener.purchase(subscriptionItem);
    }

    private void setupRadioButtons(RemoteConfigManager remoteConfigManager) {
        setupMonthlyItem(remoteConfigManager);
        setupYearlyItem(remoteConfigManager);
    }

    /**
     * Both the whole row and the radio itself route to this dialog's onClick, so tapping the text
     * also selects the plan.
     */
    private void setupMonthlyItem(RemoteConfigManager remoteConfigManager) {
        String removeAdsPopupItemMonthlyTextFirstLine = remoteConfigManager.getRemoveAdsPopupItemMonthlyTextFirstLine();
        String removeAdsPopupItemMonthlyTextSecondLine = remoteConfigManager.getRemoveAdsPopupItemMonthlyTextSecondLine();
        TextView textFirstLine = (TextView) findViewById(R.id.text_monthly_first_line);
        TextView textSecondLine = (TextView) findViewById(R.id.text_monthly_second_line);
        textFirstLine.setText(removeAdsPopupItemMonthlyTextFirstLine);
        textSecondLine.setText(removeAdsPopupItemMonthlyTextSecondLine);
        findViewById(R.id.layout_monthly).setOnClickListener(this);
        findViewById(R.id.radio_monthly).setOnClickListener(this);
    }

    private void setupYearlyItem(RemoteConfigManager remoteConfigManager) {
        String removeAdsPopupItemYearlyTextFirstLine = remoteConfigManager.getRemoveAdsPopupItemYearlyTextFirstLine();
        String removeAdsPopupItemYearlyTextSecondLine = remoteConfigManager.getRemoveAdsPopupItemYearlyTextSecondLine();
        TextView textFirstLine = (TextView) findViewById(R.id.text_yearly_first_line);
        TextView textSecondLine = (TextView) findViewById(R.id.text_yearly_second_line);
        textFirstLine.setText(removeAdsPopupItemYearlyTextFirstLine);
        textSecondLine.setText(removeAdsPopupItemYearlyTextSecondLine);
        findViewById(R.id.layout_yearly).setOnClickListener(this);
        findViewById(R.id.radio_yearly).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The radio button to uncheck, so only one option stays selected
        int radioToUncheckId = 0;
        int id = view.getId();
        // Row taps delegate to their radio's click; radio taps only change the selection when the
        // radio ends up checked.
        if (id != R.id.layout_monthly) {
            if (id != R.id.layout_yearly) {
                if (id != R.id.radio_monthly) {
                    if (id == R.id.radio_yearly) {
                        // Only a button that ends up checked changes the selection; clicking it
                        // while it stays unchecked sets radioToUncheckId to 0.
                        if (((RadioButton) view).isChecked()) {
                            radioToUncheckId = R.id.radio_monthly;
                            this.mSelectedIndex = 1;
                        } else {
                            // With radioToUncheckId at 0, the findViewById below returns null and
                            // setChecked throws.
                            radioToUncheckId = 0;
                        }
                    }
                } else if (((RadioButton) view).isChecked()) {
                    radioToUncheckId = R.id.radio_yearly;
                    this.mSelectedIndex = 0;
                } else {
                    radioToUncheckId = 0;
                }
            } else {
                // performClick checks radio_yearly and re-enters onClick synchronously through the
                // radio_yearly branch, which sets mSelectedIndex to 1 and unchecks monthly; this
                // outer pass then clears monthly again.
                findViewById(R.id.radio_yearly).performClick();
                radioToUncheckId = R.id.radio_monthly;
            }
        } else {
            // Mirror of the yearly row: the nested radio_monthly pass sets mSelectedIndex to 0 and
            // unchecks yearly.
            findViewById(R.id.radio_monthly).performClick();
            radioToUncheckId = R.id.radio_yearly;
        }
        ((RadioButton) findViewById(radioToUncheckId)).setChecked(false);
    }
}
