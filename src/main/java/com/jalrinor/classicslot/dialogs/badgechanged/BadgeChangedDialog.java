/*
 * A template for a non-cancelable dialog announcing a badge change. onCreate inflates one shared
 * layout and fills the badge name and icon from the Badge given through setBadge. It then asks the
 * subclass for the positive button's text and click action and for the direction and body texts.
 * setBadge must be called before the dialog is first shown, because onCreate reads the badge
 * directly. The positive button always gets the same Fonts typeface.
 */
package com.jalrinor.classicslot.dialogs.badgechanged;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.utils.Fonts;
import com.jalrinor.classicslot.xpsystem.Badge;
import com.jalrinor.classicslot.xpsystem.BadgeNameFormatter;

public abstract class BadgeChangedDialog extends BasePopupDialog {

    /**
     * Read by onCreate and by subclasses through getBadge, and null until setBadge runs.
     */
    private Badge mBadge;

    public BadgeChangedDialog(Context context) {
        super(context, R.style.NoTitleNoBackground);
    }

    protected Badge getBadge() {
        return mBadge;
    }

    public void setBadge(Badge badge) {
        mBadge = badge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must come before the setup steps, which look up their views with
        // findViewById; those lookups return null before this line.
        setContentView(R.layout.dialog_badge_changed);
        setCancelable(false);
        setupBadgeName();
        setupBadgeIcon();
        setupPositiveBtn();
        setupBadgeDirectionText();
        setupBodyText();
    }

    private void setupBadgeName() {
        BadgeNameFormatter formatter = new BadgeNameFormatter();
        TextView textViewBadgeName = (TextView) findViewById(R.id.text_badge_name_badge_changed);
        String badgeName = mBadge.getName();
        // Names containing a space go through BadgeNameFormatter, and single-word names are shown
        // as stored.
        if (formatter.containsSpace(badgeName)) {
            badgeName = formatter.format(badgeName);
        }
        textViewBadgeName.setText(badgeName);
    }

    private void setupBadgeIcon() {
        ImageView imgViewBadge = (ImageView) findViewById(R.id.img_view_badge_badge_changed);
        // The badge drawable is applied as the view background, not as the image source.
        imgViewBadge.setBackgroundResource(mBadge.getDrawableId());
    }

    private void setupPositiveBtn() {
        Button btnPositive = (Button) findViewById(R.id.btn_badge_changed_positive);
        setupPositiveBtnFont(btnPositive);
        setupPositiveBtnText(btnPositive);
        setupPositiveBtnAction(btnPositive);
    }

    private void setupPositiveBtnFont(Button btnPositive) {
        Context context = getContext();
        Fonts fonts = new Fonts(context);
        Typeface typeface = fonts.getYuexoticb();
        btnPositive.setTypeface(typeface);
    }

    private void setupBadgeDirectionText() {
        TextView textBadgeDirection = (TextView) findViewById(R.id.text_badge_direction_badge_changed);
        setupBadgeDirectionText(textBadgeDirection);
    }

    private void setupBodyText() {
        TextView textBody = (TextView) findViewById(R.id.text_you_won_x_coins_badge_changed);
        setupBodyText(textBody);
    }

    protected abstract void setupBodyText(TextView textBody);

    protected abstract void setupBadgeDirectionText(TextView textViewBadgeDirection);

    protected abstract void setupPositiveBtnAction(Button btnPositive);

    protected abstract void setupPositiveBtnText(Button btnPositive);
}
