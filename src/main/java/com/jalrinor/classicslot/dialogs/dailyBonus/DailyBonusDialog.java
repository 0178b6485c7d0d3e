/*
 * Runs the daily-bonus popup. Each time it starts, it reads today's position in a five-day
 * sequence from shared preferences, multiplies the remote-config base bonus by that day's
 * multiple, and draws the day strip, totals and fonts. The watch-video button plays a rewarded
 * video and falls back to an interstitial when the video fails to load; either completion
 * multiplies the total by the video multiple and hides the button. Collecting reports analytics,
 * advances the stored sequence, adds the credits to the Session and dismisses. Because the dialog
 * is not cancelable, that is the only dismiss in this class.
 */
package com.jalrinor.classicslot.dialogs.dailyBonus;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.FirebaseUserPropertySender;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.ads.Interstitial;
import com.jalrinor.classicslot.ads.OnInterstitialListener;
import com.jalrinor.classicslot.ads.OnRewardedVideoListener;
import com.jalrinor.classicslot.ads.RewardedVideo;
import com.jalrinor.classicslot.dailybonuses.DailyBonusScheduler;
import com.jalrinor.classicslot.dialogs.BasePopupDialog;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;
import com.jalrinor.classicslot.utils.FirebaseEventSender;
import com.jalrinor.classicslot.utils.Session;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import java.util.Arrays;
import java.util.List;

public class DailyBonusDialog extends BasePopupDialog {

    /**
     * Both ad objects are created anew in onStart, so they exist only after the dialog has
     * started, and detachListeners depends on that.
     */
    private RewardedVideo mDailyBonusRewardedVideo;
    private Interstitial mDailyBonusInterstitial;
    /**
     * Holds the credits shown and granted on collect. It is recomputed from preferences in every
     * onStart, which also discards an earlier video multiplication.
     */
    private int mWonCredits;
    private Session mSession;
    private RemoteConfigManager mRemoteConfigManager;

    public DailyBonusDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_daily_bonus);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Binding must follow setContentView so the button ids exist in the window's view tree; it
        // attaches the collectTotal and doubleBonus click handlers.
        ButterKnife.bind(this);
        // Back presses and outside taps cannot close the dialog, so the bonus has to be collected
        // to leave it.
        setCancelable(false);
        mSession = Session.getInstance(getContext());
        initInstanceVariables();
    }

    private void initInstanceVariables() {
        mRemoteConfigManager = RemoteConfigManager.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferencesManager prefsManager = new SharedPreferencesManager(getContext());
        // Expected to be 1 to 5: highlightTodayBonusImage and setupTodayAndTomText subtract one
        // and use the result to index five-element lists, which throws for any other value.
        int todayBonusSequenceNumber = prefsManager.getDailyBonusSequenceNumber();
        int baseBonus = mRemoteConfigManager.getDailyBonusDefault();
        int bonusMultiple = mRemoteConfigManager.getDayNBonusMultiple(todayBonusSequenceNumber);

        // For example, a base of 100 on a day whose multiple is 3 gives 300.
        mWonCredits = baseBonus * bonusMultiple;

        // The total must be computed before this call, because setupTotalTxtView prints
        // mWonCredits.
        setupTotalTxtView();
        setupBonusTxtView(baseBonus);
        setupMultiplierTxtView(bonusMultiple);
        setupBonusTextTxtView();
        setupMultiplierTextTxtView();
        highlightTodayBonusImage(todayBonusSequenceNumber);
        setupTodayAndTomText(todayBonusSequenceNumber);
        setupDaysTxtViewFont();
        setupTotalTxtViewGradient();
        setupVideoBtnText();
        // The video's failure callback reads mDailyBonusInterstitial when it fires, not when it is
        // registered, so the field can be assigned by the following call.
        setupRewardedVideo();
        setupFallbackInterstitial();
    }

    @Override
    public void detachListeners() {
        // Both fields are assigned in onStart, so this must not be called before the dialog has
        // started.
        mDailyBonusInterstitial.detachListeners();
        mDailyBonusRewardedVideo.detachListeners();
    }

    private void setupTotalTxtView() {
        TextView txtTotal = (TextView) findViewById(R.id.text_total);
        txtTotal.setText(String.valueOf(mWonCredits));
    }

    private void setupBonusTextTxtView() {
        TextView bonusTextTxtView = (TextView) findViewById(R.id.text_bonus_text);
        bonusTextTxtView.setTypeface(getTypefaceNormal());
    }

    private void setupMultiplierTextTxtView() {
        TextView multiplierTextView = (TextView) findViewById(R.id.text_multiplier_text);
        multiplierTextView.setTypeface(getTypefaceNormal());
    }

    private void setupMultiplierTxtView(int value) {
        TextView multiplierTxtView = (TextView) findViewById(R.id.text_multiplier);
        multiplierTxtView.setText(getContext().getString(R.string.x, value));
        multiplierTxtView.setTypeface(getTypefaceBold());
    }

    private void setupBonusTxtView(int value) {
        TextView bonusTxtView = (TextView) findViewById(R.id.text_bonus);
        bonusTxtView.setText(String.valueOf(value));
        bonusTxtView.setTypeface(getTypefaceBold());
    }

    private void setupDaysTxtViewFont() {
        Typeface typeface = getTypefaceBold();
        TextView txtViewDay1 = findViewById(R.id.text_day_one);
        TextView txtViewDay2 = findViewById(R.id.text_day_two);
        TextView txtViewDay3 = findViewById(R.id.text_day_three);
        TextView txtViewDay4 = findViewById(R.id.text_day_four);
        TextView txtViewDay5 = findViewById(R.id.text_day_five);

        txtViewDay1.setTypeface(typeface);
        txtViewDay2.setTypeface(typeface);
        txtViewDay3.setTypeface(typeface);
        txtViewDay4.setTypeface(typeface);
        txtViewDay5.setTypeface(typeface);
    }

    private void setupVideoBtnText() {
        TextView txtViewWatchVideoToDoubleBonus = (TextView) findViewById(R.id.text_btn_watch_video_to_double_bonus);
        String multiple = mRemoteConfigManager.getDailyBonusVideoMultipleEnglish();
        // The label takes its multiple as text from a separate remote-config value than the
        // numeric one that multiplyCredits applies, so the two settings have to describe the same
        // multiple.
        txtViewWatchVideoToDoubleBonus.setText(getContext().getString(R.string.daily_bonus_video_btn_text, multiple));
        txtViewWatchVideoToDoubleBonus.setTypeface(getTypefaceNormal());
    }

    private void setupFallbackInterstitial() {
        Context context = getContext();
        // The interstitial is only played when the rewarded video fails to load, and closing it
        // grants the same multiplication as a rewarded view.
        String  adUnitId = mRemoteConfigManager.getDailyBonusFallbackInterstitialAdUnitId();
        mDailyBonusInterstitial = new Interstitial(context, adUnitId);
        mDailyBonusInterstitial.setMediationListener(new OnInterstitialListener() {
            @Override
            public void onClosed() {
                // Closing the interstitial counts as completing it, so the multiplier is applied
                // on close.
                multiplyCredits();
                removeVideoButton();
            }
        });
    }

    private void setupRewardedVideo() {
        Context context = getContext();
        String adUnitId = mRemoteConfigManager.getDailyBonusRewardedVideoAdUnitId();
        mDailyBonusRewardedVideo = new RewardedVideo(context, adUnitId);
        mDailyBonusRewardedVideo.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                multiplyCredits();
                removeVideoButton();
            }

            @Override
            public void onFailedToLoad() {
                // A load failure switches to the interstitial, whose onClosed then applies the
                // multiplier.
                mDailyBonusInterstitial.play();
            }

            // Closing the video without earning the reward changes nothing, and the button stays
            // so the player can try again.
            @Override
            public void onClosed() {
            }
        });
    }

    private void setupTotalTxtViewGradient() {
        TextView bonusTotalTxtView = (TextView) findViewById(R.id.text_total);

        int[] gradientColors = new int[] {
                ContextCompat.getColor(getContext(), R.color.credits_on_dialog_start_text),
                ContextCompat.getColor(getContext(), R.color.total_gradient_pink)
        };

        // Vertical gradient over one text-size height: the start color is solid for the top 30%,
        // blends to pink at the bottom, and the edges are clamped.
        LinearGradient gradient = new LinearGradient(
                0, 0,
                0, bonusTotalTxtView.getPaint().getTextSize(),
                gradientColors,
                new float[] { 0.3f, 1f },
                Shader.TileMode.CLAMP
        );
        bonusTotalTxtView.getPaint().setShader(gradient);

        bonusTotalTxtView.setTypeface(getTypefaceNormal());
    }

    @OnClick(R.id.btn_collect)
    void collectTotal() {
        // Both analytics calls run before continueBonusSequence, so they read the stored sequence
        // number before updateDailyBonusSequence runs.
        sendFirebaseDailyBonusUserProperty();
        sendFirebaseDailyBonusEvent();
        continueBonusSequence();
        // Converts the int total, multiplied if a video was completed, into a BigNumber for the
        // session balance.
        BigNumber wonCredits = new BigNumber(mWonCredits);
        mSession.addCredits(wonCredits);
        dismiss();
    }

    private void sendFirebaseDailyBonusUserProperty() {
        Context context = getContext();
        SharedPreferencesManager prefsManager = new SharedPreferencesManager(context);
        int currentSequenceNumber = prefsManager.getDailyBonusSequenceNumber();
        new FirebaseUserPropertySender(context).sendDailyBonusSequenceNumber(currentSequenceNumber);
    }

    private void sendFirebaseDailyBonusEvent() {
        Context context = getContext();
        SharedPreferencesManager prefsManager = new SharedPreferencesManager(context);
        int currentSequenceNumber = prefsManager.getDailyBonusSequenceNumber();
        new FirebaseEventSender(context).sendDailyBonusSequenceNumber(currentSequenceNumber);
    }

    /**
     * Removes the daily-bonus notification and its pending removal alarm, advances the stored
     * sequence, then records in preferences that the bonus was collected and is no longer pending.
     */
    private void continueBonusSequence() {
        Context context = getContext();
        SharedPreferencesManager prefsManager = new SharedPreferencesManager(context);
        DailyBonusScheduler dailyBonusScheduler = new DailyBonusScheduler(prefsManager);
        dailyBonusScheduler.removeNotification(context);
        dailyBonusScheduler.cancelRemoveNotificationAlarm(context);
        dailyBonusScheduler.updateDailyBonusSequence();

        prefsManager.setOpenFirstTime(false);
        prefsManager.setWasCollectedTheDayBefore(true);
        prefsManager.setIsDailyBonusPending(false);
    }

    @OnClick(R.id.btn_watch_video_to_double_bonus)
    void doubleBonus() {
        Context context = getContext();
        new FirebaseEventSender(context).sendWatchDailyBonusVideo();
        // The multiplication happens only in the ad callbacks, not here, so tapping without
        // finishing the video leaves the total unchanged.
        mDailyBonusRewardedVideo.play();
    }

    private void multiplyCredits() {
        int multiple = mRemoteConfigManager.getDailyBonusVideoMultiple();
        // For example, a total of 300 with a video multiple of 2 becomes 600. The field itself
        // changes, so collectTotal grants the multiplied amount.
        mWonCredits *= multiple;
        TextView bonusTotalTxtView = (TextView) findViewById(R.id.text_total);
        bonusTotalTxtView.setText(String.valueOf(mWonCredits));
    }

    private void removeVideoButton() {
        View videoBtnView = findViewById(R.id.layout_btn_watch_video_to_double_bonus);
        // INVISIBLE keeps the button's space in the layout, so the rest of the dialog does not
        // shift, and an invisible view receives no further taps.
        videoBtnView.setVisibility(View.INVISIBLE);
    }

    private void highlightTodayBonusImage(int todaysSequenceNumber) {
        // Converts the 1-based day number to a list index, so day 3 becomes index 2.
        int position = todaysSequenceNumber - 1;

        ImageView imgOneX = (ImageView) findViewById(R.id.img_one_x);
        ImageView imgTwoX = (ImageView) findViewById(R.id.img_two_x);
        ImageView imgThreeX = (ImageView) findViewById(R.id.img_three_x);
        ImageView imgFourX = (ImageView) findViewById(R.id.img_four_x);
        ImageView imgFiveX = (ImageView) findViewById(R.id.img_five_x);

        ImageView[] imageViewsArray = new ImageView[] {
                imgOneX, imgTwoX, imgThreeX, imgFourX, imgFiveX
        };
        List<ImageView> imageViews = Arrays.asList(imageViewsArray);

        Integer[] inactiveImagesArray = new Integer[] {
                R.drawable.onex_inactive, R.drawable.twox_inactive, R.drawable.threex_inactive, R.drawable.fourx_inactive, R.drawable.fivex_inactive
        };
        List<Integer> inactiveImages = Arrays.asList(inactiveImagesArray);

        Integer[] activeImagesArray = new Integer[] {
                R.drawable.onex_active, R.drawable.twox_active, R.drawable.threex_active, R.drawable.fourx_active, R.drawable.fivex_active
        };
        List<Integer> activeImages = Arrays.asList(activeImagesArray);

        // Every day is reset to its inactive image first, so only today's image ends up active
        // even when the dialog starts again on a different day.
        for (int i = 0; i < imageViews.size(); ++i) {
            ImageView imageView = imageViews.get(i);
            imageView.setImageResource(inactiveImages.get(i));
        }

        ImageView todayImgView = imageViews.get(position);
        todayImgView.setImageResource(activeImages.get(position));
    }

    private void setupTodayAndTomText(int todaysSequenceNumber) {
        int position = todaysSequenceNumber - 1;

        TextView txtViewDay1 = findViewById(R.id.text_day_one);
        TextView txtViewDay2 = findViewById(R.id.text_day_two);
        TextView txtViewDay3 = findViewById(R.id.text_day_three);
        TextView txtViewDay4 = findViewById(R.id.text_day_four);
        TextView txtViewDay5 = findViewById(R.id.text_day_five);

        TextView[] daysTextViewsArray = new TextView[] {
                txtViewDay1, txtViewDay2, txtViewDay3, txtViewDay4, txtViewDay5
        };
        List<TextView> daysTextViews = Arrays.asList(daysTextViewsArray);

        Integer[] dayStringIdsArray = new Integer[] {
                R.string.day1, R.string.day2, R.string.day3, R.string.day4, R.string.day5
        };
        List<Integer> dayStringRes = Arrays.asList(dayStringIdsArray);

        for (int i = 0; i < daysTextViews.size(); ++i) {
            TextView dayTextView = daysTextViews.get(i);
            // Each label is reset to its plain day name and color, so earlier today and tom labels
            // do not linger when onStart runs again.
            dayTextView.setText(dayStringRes.get(i));
            dayTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.day_text_color));
        }

        TextView todayTxtView = daysTextViews.get(position);

        int nextPosition = position + 1;
        if (nextPosition == 5) {
            nextPosition = 0; // If today is the fifth day of the bonus sequence then tomorrow is the first day of it
        }
        // Day 2, at index 1, gives tomorrow at index 2; day 5, at index 4, wraps to index 0.
        TextView tomTxtView = daysTextViews.get(nextPosition);

        setTodayText(todayTxtView);
        setTomText(tomTxtView);
    }

    /**
     * Each call loads a new Typeface from the asset file; setupDaysTxtViewFont loads one and
     * shares it across the five day labels.
     */
    private Typeface getTypefaceBold() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Slab W01 Black.otf");
    }

    private Typeface getTypefaceNormal() {
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Slab W01 Heavy.otf");
    }

    private void setTodayText(TextView todayTxtView) {
        todayTxtView.setText(getContext().getString(R.string.today));
        todayTxtView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    private void setTomText(TextView tomTxtView) {
        tomTxtView.setText(getContext().getString(R.string.tom));
        tomTxtView.setTextColor(ContextCompat.getColor(getContext(), R.color.tom_text_color));
    }
}
