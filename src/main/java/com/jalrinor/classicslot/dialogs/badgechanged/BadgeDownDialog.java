/*
 * The level-down variant of the badge dialog, with fixed level-down and keep-spinning texts and no
 * reward. Its OK button only dismisses.
 */
package com.jalrinor.classicslot.dialogs.badgechanged;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.R;

public class BadgeDownDialog extends BadgeChangedDialog {

    public BadgeDownDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupBodyText(TextView textBody) {
        textBody.setText(R.string.keep_spinning_to_level_up_again);
    }

    @Override
    protected void setupPositiveBtnText(Button btnPositive) {
        btnPositive.setText(R.string.ok);
    }

    @Override
    protected void setupPositiveBtnAction(Button btnPositive) {
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the final BasePopupDialog.dismiss, so the popup dismiss listener is
                // notified.
                dismiss();
            }
        });
    }

    @Override
    protected void setupBadgeDirectionText(TextView textViewBadgeDirection) {
        textViewBadgeDirection.setText(R.string.level_down);
    }
}
