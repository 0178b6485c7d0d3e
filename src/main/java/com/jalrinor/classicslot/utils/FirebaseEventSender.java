/*
 * Records user actions with Firebase Analytics. Every event is logged as SELECT_CONTENT, with
 * ITEM_ID saying what happened and CONTENT_TYPE grouping it. Most public methods pass one of the
 * label constants to sendEventForButton, which tags it as "Button". The daily bonus, win, video ad
 * and badge level methods build their own bundles with other content types.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseEventSender {
    /**
     * The string values, not the constant names, are what get logged, so editing a value changes
     * what analytics records for that action.
     */
    private static final String TIMER_BONUS_COLLECT = "Timer Bonus Collect";
    private static final String BET_ONE = "Bet One";
    private static final String BET_MAX = "Bet Max";
    private static final String SPIN = "Spin";
    private static final String HIGH_SCORES = "High Scores";
    private static final String MORE_COINS = "More Coins";
    private static final String BET_PLUS = "Bet Plus";
    private static final String BET_MINUS = "Bet Minus";
    private static final String WATCH_VIDEO_ZERO_COINS_DIALOG = "Watch Video Zero Coins Dialog";
    private static final String FREE_COINS = "Free Coins";
    private static final String BUY_COINS_NOW_ZERO_COINS_DIALOG = "Buy Coins Now Zero Coins Dialog";
    private static final String BUY_NOW = "Buy Now";
    private static final String RATE_US = "Rate Us";
    /**
     * Logged by sendBuyCoinsOnDialogButton, while sendBuyCoinsButton logs BUY_COINS; the two
     * methods produce different ITEM_IDs.
     */
    private static final String BUY_COINS_HOME = "Buy Coins Home";
    private static final String EXIT_CROSS = "Exit Cross";
    private static final String PLAY_NOW = "Play Now";
    private static final String ENABLE_SOUND = "Enable Sound";
    private static final String DISABLE_SOUND = "Disable Sound";
    private static final String LOGIN_WITH_FACEBOOK = "Login With Facebook";
    /**
     * Logged by sendMoreAppsSlider; its value says "Slider" even though it still goes out with
     * CONTENT_TYPE "Button".
     */
    private static final String MORE_APPS = "More Apps Slider";
    private static final String INVITE_FRIENDS = "Invite Friends";
    private static final String BUY_COINS = "Buy Coins";
    private static final String WATCH_VIDEO_DAILY_BONUS = "Watch Daily Bonus Video";
    private static final String REMOVE_ADS_ON_HOME_SCREEN = "Remove Ads on Home Screen";
    private static final String NO_MORE_ADS_ON_RVP = "No More Ads on RVP";
    private static final String POSITIVE_ON_REMOVE_ADS_POPUP = "Positive on Remove Ads Popup";
    private static final String NEGATIVE_ON_REMOVE_ADS_POPUP = "Negative on Remove Ads Popup";
    /**
     * These two are used as CONTENT_TYPE rather than ITEM_ID; the badge level supplies the
     * ITEM_ID.
     */
    private static final String LEVEL_UP = "Level Up";
    private static final String LEVEL_DOWN = "Level Down";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The analytics object comes from Firebase's getInstance for the given context.
     */
    public FirebaseEventSender(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendCollectOnBonusTimer() {
        sendEventForButton(TIMER_BONUS_COLLECT);
    }

    public void sendBetOneButton() {
        sendEventForButton(BET_ONE);
    }

    public void sendBetMaxButton() {
        sendEventForButton(BET_MAX);
    }

    public void sendSpinButton() {
        sendEventForButton(SPIN);
    }

    public void sendHighScoresButton() {
        sendEventForButton(HIGH_SCORES);
    }

    public void sendMoreCoinsButton() {
        sendEventForButton(MORE_COINS);
    }

    public void sendBetPlusButton() {
        sendEventForButton(BET_PLUS);
    }

    public void sendBetMinusButton() {
        sendEventForButton(BET_MINUS);
    }

    /**
     * Logs the WATCH_VIDEO_ZERO_COINS_DIALOG label, the same event a watch-video tap on the
     * zero-coins dialog would record.
     */
    public void sendBetWatchVideoZeroCoinsDialogButton() {
        sendEventForButton(WATCH_VIDEO_ZERO_COINS_DIALOG);
    }

    public void sendFreeCoinsButton() {
        sendEventForButton(FREE_COINS);
    }

    public void sendBuyCoinsNowZeroCoinsDialogButton() {
        sendEventForButton(BUY_COINS_NOW_ZERO_COINS_DIALOG);
    }

    public void sendBuyNowButton() {
        sendEventForButton(BUY_NOW);
    }

    public void sendRateUsButton() {
        sendEventForButton(RATE_US);
    }

    /**
     * Sends the BUY_COINS_HOME label, not BUY_COINS.
     */
    public void sendBuyCoinsOnDialogButton() {
        sendEventForButton(BUY_COINS_HOME);
    }

    public void sendPlayNowButton() {
        sendEventForButton(PLAY_NOW);
    }

    public void sendExitCrossButton() {
        sendEventForButton(EXIT_CROSS);
    }

    public void sendSoundEnableButton() {
        sendEventForButton(ENABLE_SOUND);
    }

    public void sendSoundDisableButton() {
        sendEventForButton(DISABLE_SOUND);
    }

    public void sendLoginWithFacebookButton() {
        sendEventForButton(LOGIN_WITH_FACEBOOK);
    }

    /**
     * Still tagged "Button" by the shared helper, like every label-only method.
     */
    public void sendMoreAppsSlider() {
        sendEventForButton(MORE_APPS);
    }

    public void sendInviteFriendsButton() {
        sendEventForButton(INVITE_FRIENDS);
    }

    public void sendBuyCoinsButton() {
        sendEventForButton(BUY_COINS);
    }

    /**
     * Records the tap that starts the daily bonus video; the chosen day is logged separately by
     * sendDailyBonusSequenceNumber.
     */
    public void sendWatchDailyBonusVideo() {
        sendEventForButton(WATCH_VIDEO_DAILY_BONUS);
    }

    /**
     * ITEM_ID is built from the day, so day 3 logs "Day 3" with CONTENT_TYPE "Daily Bonus", one
     * distinct item per day number.
     */
    public void sendDailyBonusSequenceNumber(int dayNumber) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Day " + dayNumber);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Daily Bonus");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * sendBigWin and sendJackpot share CONTENT_TYPE "Winning" and differ only in ITEM_ID.
     */
    public void sendBigWin() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Big Win");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Winning");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void sendJackpot() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Jackpot");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Winning");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The declined and accepted methods share CONTENT_TYPE "Video Ad", so reports can compare the
     * two ITEM_IDs side by side.
     */
    public void sendVideoAdDeclined() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Declined");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Video Ad");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void sendVideoAdAccepted() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Accepted");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Video Ad");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The remove-ads methods below are label-only button events like those above.
     */
    public void sendRemoveAdsOnHomeScreen() {
        sendEventForButton(REMOVE_ADS_ON_HOME_SCREEN);
    }

    public void sendNoMoreAdsOnRvp() {
        sendEventForButton(NO_MORE_ADS_ON_RVP);
    }

    public void sendRemoveAdsNegativeButton() {
        sendEventForButton(NEGATIVE_ON_REMOVE_ADS_POPUP);
    }

    public void sendRemoveAdsPositiveButton() {
        sendEventForButton(POSITIVE_ON_REMOVE_ADS_POPUP);
    }

    /**
     * badgeLevel is passed through unchanged as ITEM_ID, so the same badge string appears under
     * both LEVEL_UP and LEVEL_DOWN.
     */
    public void sendEventForBadgeLevelUp(String badgeLevel) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, badgeLevel);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, LEVEL_UP);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public void sendEventForBadgeLevelDown(String badgeLevel) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, badgeLevel);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, LEVEL_DOWN);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Shared by every label-only method: one SELECT_CONTENT event with CONTENT_TYPE "Button" and
     * the given label as ITEM_ID.
     */
    private void sendEventForButton(String buttonId) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, buttonId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Button");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
