/*
 * The level-up variant of the badge dialog, whose body text embeds the badge's bonus credits. Its
 * Collect button first hands those credits to the OnBadgeUpBonusCollectListener and then
 * dismisses. That listener must be set before the button is pressed, because collectBonusCoins
 * calls it directly.
 */
package com.jalrinor.classicslot.dialogs.badgechanged;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.R;

public class BadgeUpDialog extends BadgeChangedDialog {

    private OnBadgeUpBonusCollectListener mOnBadgeUpBonusCollectListener;

    public BadgeUpDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupBodyText(TextView textBody) {
        Context context = getContext();
        // The bonus is inserted as its BigNumber.toString() text into the you_won_x_coins_badge_up
        // format string.
        String bodyText = context.getString(R.string.you_won_x_coins_badge_up, getBadge().getBonusCredits().toString());
        textBody.setText(bodyText);
    }

    @Override
    protected void setupBadgeDirectionText(TextView textViewBadgeDirection) {
        textViewBadgeDirection.setText(R.string.level_up);
    }

    @Override
    protected void setupPositiveBtnText(Button btnPositive) {
        btnPositive.setText(R.string.collect);
    }

    @Override
    protected void setupPositiveBtnAction(Button btnPositive) {
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The credits are delivered before dismiss, so the receiver has the bonus before
                // the popup dismiss listener fires.
                collectBonusCoins();
                dismiss();
            }
        });
    }

    public void setOnBadgeUpBonusCollectListener(OnBadgeUpBonusCollectListener listener) {
        mOnBadgeUpBonusCollectListener = listener;
    }

    private void collectBonusCoins() {
        BigNumber bonusCredits = getBadge().getBonusCredits();
        mOnBadgeUpBonusCollectListener.onBadgeUpBonusCollected(bonusCredits);
    }
}
