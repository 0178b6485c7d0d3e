/*
 * Shows a non-cancelable popup that tells the user how many credits inviting friends earns, with
 * the amount read from remote config. The only way out is the no-thanks button, which ButterKnife
 * wires to dismiss. While the dialog is being created, today's date is also written to shared
 * preferences as the last invite-friends date. That write happens every time the dialog is built,
 * whatever the user then does.
 */
package com.jalrinor.classicslot.dialogs.invitefriendsdialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrinor.classicslot.MyDateFormatter;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class InviteFriendsDialog extends BasePopupDialog {


    public InviteFriendsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this
        // order matters.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog, so the bound no-thanks button
        // is the only exit.
        setCancelable(false);
        setContentView(R.layout.dialog_invite_friends);

        ButterKnife.bind(this);

        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        int coinsRewarded = remoteConfigManager.getAmountOfCreditsForInvites();
        TextView earnFreeCoinsText = findViewById(R.id.earn_x_free_credits);
        earnFreeCoinsText.setText(getContext().getString(R.string.earn_free_credits_invite_friends, coinsRewarded));
        // The date is recorded as soon as the dialog is created, not when the user taps anything.
        forbidToInvite();
    }

    @OnClick(R.id.btn_no_thanks)
    void onNoThanksBtnClicked() {
        dismiss();
    }

    private void forbidToInvite() {
        MyDateFormatter dateFormatter = new MyDateFormatter();
        String todayDate = dateFormatter.todayDateString();
        SharedPreferencesManager preferencesManager = new SharedPreferencesManager(getContext());
        preferencesManager.setLastInviteFriendsDate(todayDate);
    }
}
