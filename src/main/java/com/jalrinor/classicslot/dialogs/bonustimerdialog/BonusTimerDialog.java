/*
 * Presents the bonus-timer reward as a popup. onCreate inflates the layout, styles the title, body
 * and bonus amount, and wires the two outcomes to an OnBonusTimerClaimListener. Collecting calls
 * onClaimBonusTimer, logs an analytics event and dismisses; cancelling, for example with the back
 * button, calls onPostponeClaimBonusTimer instead. The listener is only read inside these
 * handlers, so it has to be set through the setter before the dialog is shown.
 */
package com.jalrinor.classicslot.dialogs.bonustimerdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.bonustimer.OnBonusTimerClaimListener;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.FirebaseEventSender;

public class BonusTimerDialog extends BasePopupDialog {

    private OnBonusTimerClaimListener mOnBonusTimerClaimListener;

    public BonusTimerDialog(@NonNull Context context) {
        super(context, R.style.NoTitleNoBackground);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bonus_timer);
        setupTextTitleTxtView();
        setupTextBodyTxtView();
        setupBonusTxtViewGradient();
        setupBonusTxtViewValue();
        setupCollectBtn();
        // Only cancellation reaches this listener; the plain dismiss() in the collect handler does
        // not trigger it, so collecting never also postpones.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mOnBonusTimerClaimListener.onPostponeClaimBonusTimer();
            }
        });
    }

    private void setupBonusTxtViewValue() {
        TextView bonusTxtView = (TextView) findViewById(R.id.text_bonus);
        // The amount is read from remote config each time the dialog is created, not from a value
        // passed in.
        bonusTxtView.setText(String.valueOf(RemoteConfigManager.getInstance().getBonusTimerBonusAmount()));
    }

    private void setupCollectBtn() {
        ImageButton collectBtn = (ImageButton) findViewById(R.id.btn_collect_bonus_timer);
        collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The claim is reported before the event is sent and before dismissal, so the
                // listener runs while the dialog is still showing.
                mOnBonusTimerClaimListener.onClaimBonusTimer();
                sendCollectEvent();
                dismiss();
            }
        });
    }

    private void sendCollectEvent() {
        Context context = getContext();
        new FirebaseEventSender(context).sendCollectOnBonusTimer();
    }

    private void setupTextTitleTxtView() {
        TextView textTitleTxtView = (TextView) findViewById(R.id.text_bonus_timer_dialog_title);
        textTitleTxtView.setTypeface(getTypefaceBold());
    }

    private void setupTextBodyTxtView() {
        TextView textBodyTxtView = (TextView) findViewById(R.id.text_bonus_timer_dialog_body);
        textBodyTxtView.setTypeface(getTypefaceBold());
    }

    private void setupBonusTxtViewGradient() {
        TextView bonusTotalTxtView = (TextView) findViewById(R.id.text_bonus);

        int[] gradientColors = new int[] {
                ContextCompat.getColor(getContext(), R.color.credits_on_dialog_start_text),
                ContextCompat.getColor(getContext(), R.color.total_gradient_pink)
        };

        // Vertical gradient from the top of the text down one text-size height. The first color
        // holds solid up to 30% of that height, then blends into pink by the bottom, and CLAMP
        // repeats the edge colors outside the range. With a 60px text size, the blend runs from
        // 18px to 60px.
        LinearGradient gradient = new LinearGradient(
                0, 0,
                0, bonusTotalTxtView.getPaint().getTextSize(),
                gradientColors,
                new float[] { 0.3f, 1f },
                Shader.TileMode.CLAMP
        );
        // Setting the shader on the view's paint makes the glyphs drawn with it use the gradient
        // instead of the text color.
        bonusTotalTxtView.getPaint().setShader(gradient);

        bonusTotalTxtView.setTypeface(getTypefaceNormal());
    }

    /**
     * Both typeface helpers load a new Typeface from the asset file on every call.
     */
    private Typeface getTypefaceBold() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Slab W01 Black.otf");
    }

    private Typeface getTypefaceNormal() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Slab W01 Heavy.otf");
    }

    public void setOnBonusTimerClaimListener(OnBonusTimerClaimListener onBonusTimerClaimListener) {
        mOnBonusTimerClaimListener = onBonusTimerClaimListener;
    }
}
