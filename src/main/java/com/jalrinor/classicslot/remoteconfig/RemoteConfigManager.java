/*
 * Serves typed app settings from Firebase Remote Config, with a local fallback for each key. One
 * lazily created instance wraps the FirebaseRemoteConfig singleton. Each public getter names a key
 * and calls one private typed reader. The reader takes the remote value as a string and asks the
 * RemoteDefaultValuesManager for the same key when the value is empty (strings, booleans), fails
 * to parse (ints, doubles) or makes BigNumber throw a NullPointerException. setDefaultManager must
 * run before any getter reaches a fallback, or that fallback call throws a NullPointerException.
 */
package com.jalrinor.classicslot.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalrinor.classicslot.BigNumber;

public class RemoteConfigManager {
    private static final String YES = "Yes";
    private static final String NO = "No";
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static RemoteConfigManager INSTANCE;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Source of fallback strings; null until setDefaultManager is called.
     */
    private RemoteDefaultValuesManager mDefaultValuesManager;
    /**
     * Private, so instances come only from getInstance.
     */
    private RemoteConfigManager() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static RemoteConfigManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteConfigManager();
        }
        return INSTANCE;
    }

    /**
     * Replaces any earlier manager; lookups made afterwards use the new one.
     */
    public void setDefaultManager(RemoteDefaultValuesManager managerRemoteDefaultValues) {
        mDefaultValuesManager = managerRemoteDefaultValues;
    }

    /**
     * Case-sensitive: "Yes" gives true, while "No", "yes" and any other text give false, so a
     * mistyped value reads as false rather than failing. newVal must be non-null, because equals
     * is called on it.
     */
    private boolean yesNoStringToBoolean(String newVal) {
        if (newVal.equals(YES))
            return true;
        else if (newVal.equals(NO))
            return false;
        else return false;
    }


    /**
     * Falls back only when the remote string is empty; a non-empty value such as "yes" is kept and
     * yields false.
     */
    private boolean getBoolean(String key) {
        String newVal = mFirebaseRemoteConfig.getString(key);
        if(newVal.isEmpty()) {
            newVal = mDefaultValuesManager.getValueByKey(key);
        }
        return yesNoStringToBoolean(newVal);
    }

    /**
     * Returns the remote string as is, whitespace included, unless it is empty; in that case the
     * fallback value is returned unchanged.
     */
    private String getString(String key) {
        String newVal =  mFirebaseRemoteConfig.getString(key);
        if(newVal.isEmpty()) {
            newVal = mDefaultValuesManager.getValueByKey(key);
        }
        return newVal;
    }

    /**
     * Any text that Integer.parseInt rejects, such as "" or "12.5", triggers the fallback. If the
     * fallback text also fails to parse, the NumberFormatException reaches the caller.
     */
    private int getInt(String key) {
        String newVal = mFirebaseRemoteConfig.getString(key);
        int newValInt;
        try {
            newValInt = Integer.parseInt(newVal);
        } catch (NumberFormatException e) {
            newVal = mDefaultValuesManager.getValueByKey(key);
            newValInt = Integer.parseInt(newVal);
        }

        return newValInt;
    }

    /**
     * Like getInt, but it also falls back on a NullPointerException from parseDouble. "0.75"
     * parses directly, while an empty string uses the default.
     */
    private double getDouble(String key) {
        String newVal = mFirebaseRemoteConfig.getString(key);
        double newNum;
        try {
            newNum = Double.parseDouble(newVal);
        } catch (NumberFormatException | NullPointerException e) {
            newVal = mDefaultValuesManager.getValueByKey(key);
            newNum = Double.parseDouble(newVal);
        }
        return newNum;
    }

    /**
     * Falls back only when the BigNumber constructor throws a NullPointerException; which other
     * inputs are accepted is decided inside BigNumber.
     */
    private BigNumber getBigNumber(String key) {
        String newVal = mFirebaseRemoteConfig.getString(key);
        BigNumber newNum;
        try {
            newNum = new BigNumber(newVal);
        } catch (NullPointerException e) {
            newVal = mDefaultValuesManager.getValueByKey(key);
            newNum = new BigNumber(newVal);
        }
        return newNum;
    }

    public int getSuccessfulPurchaseNumSecondsDisappear() {
        return getInt("SuccessfulPurchaseNumSecondsDisappear");
    }

    /**
     * Boolean keys expect the exact text Yes or No; see yesNoStringToBoolean.
     */
    public boolean shouldSpinButtonGlow() {
        return getBoolean("SpinButtonGlow");
    }

    /**
     * The key adds the word Glow to the method's wording; fractional seconds such as 0.75 are
     * kept.
     */
    public double getSpinButtonPulseSpeedSeconds() {
        return getDouble("SpinButtonGlowPulseSpeedSeconds");
    }

    /**
     * The key, ShowInterstitialWhenCloseHighScore, does not match the method name, so search by
     * the key string when renaming.
     */
    public boolean shouldShowInterstitialAdAfterHighScores() {
        return getBoolean("ShowInterstitialWhenCloseHighScore");
    }

    public int getBigWinNumSecondsDisappear() {
        return getInt("BigWinNumSecondsDisappear");
    }
    /**
     * The key spells Jackpot with a lowercase p, unlike the method name.
     */
    public int getJackPotNumSecondsDisappear() {
        return getInt("JackpotNumSecondsDisappear");
    }

    public boolean shouldShowMoreCoinsButton() {
        return getBoolean("ShowMoreCoinsButton");
    }

    public boolean shouldShowFreeCoinsButton() {
        return getBoolean("ShowFreeCoinsButton");
    }

    /**
     * The value must be a plain integer: "500" works, while "500.0" fails parseInt and falls back
     * to the default.
     */
    public int getFreeCoinsSessionBeginAmount() {
        return getInt("FreeCoinsSessionBeginAmount");
    }

    public int getFreeCoinsAdditionalViewsAmountIncrement() {
        return getInt("FreeCoinsAdditionalViewsAmountIncrement");
    }

    public String getAdMobAfterVideoAdDeclineInterstitialID() {
        return getString("AdMob_After_Video_Ad_Decline_Interstitial_ID");
    }

    public boolean shouldShowNativeAdUnitBigWin() {
        return getBoolean("ShowNativeAdUnitBigWin");
    }

    public boolean shouldShowNativeAdUnitJackpot() {
        return getBoolean("ShowNativeAdUnitJackpot");
    }

    public boolean shouldShowRewardedVideoPopUp() {
        return getBoolean("ShowRewardedVideoPopUp");
    }

    public int getNumSpinsFirstSessionRewardedVideoPopUp() {
        return getInt("NumSpinsFirstSessionRewardedVideoPopUp");
    }

    public int getRewardedVideoPopUpMultiplier() {
        return getInt("RewardedVideoPopUpMultiplier");
    }

    public String getRewardedVideoMultiplierEnglishWord() {
        return getString("RewardedVideoMultiplierEnglishWord");
    }

    public int getNumberOfMinutesMultiplierPoints() {
        return getInt("NumberOfMinutesMultiplierPoints");
    }

    public String getNumberOfMinutesMultiplierPointsEnglishWord() {
        return getString("NumberOfMinutesMultiplierPointsEnglishWord");
    }

    public int getNumSpinsRewardedVideoPopUpAfterNoThanks() {
        return getInt("NumSpinsRewardedVideoPopUpAfterNoThanks");
    }

    public boolean shouldShowInterstitialIfNoThanks() {
        return getBoolean("ShowInterstitialIfNoThanks");
    }

    public int getBigWinShowAdIncrement() {
        return getInt("BigWinShowAdIncrement");
    }

    public String getAdMobAfterBigWinInterstitialID() {
        return getString("AdMob_After_Big_Win_Interstitial_ID");
    }

    public String getAdMobAfterJackpotInterstitialID() {
        return getString("AdMob_After_Jackpot_Interstitial_ID");
    }

    public int getJackpotShowAdIncrement() {
        return getInt("JackpotShowAdIncrement");
    }

    public String getAdMobAppId() {
        return getString("AdMob_App_ID");
    }

    public String getAdBottomBannerId() {
        return getString("AdBottomBannerId");
    }

    public String getAdMobBigWinNativeID() {
        return getString("AdMob_Big_Win_Native_ID");
    }

    public String getAdMobJackpotNativeID() {
        return getString("AdMob_Jackpot_Native_ID");
    }

    public String getHuqioApiKey() {
        return getString("HuqioApiKey");
    }

    public String getVungleVideoAppId() {
        return getString("Vungle_Video_App_Id");
    }

    /**
     * tierNumber is placed inside the key, so tier 2 reads Tier2CoinPurchaseNumCoins. The tier
     * number is not range-checked here.
     */
    public int getTierCoinPurchaseNumCoins(int tierNumber) {
        return getInt("Tier" + tierNumber + "CoinPurchaseNumCoins");
    }

    public boolean getTierCoinPurchaseShow(int tierNumber) {
        return getBoolean("Tier" + tierNumber + "CoinPurchaseShow");
    }

    /**
     * Tier 3 reads Tier3CoinPurchaseAmount as a double, for example 4.99.
     */
    public double getTierCoinPurchaseAmount(int tierNumber) {
        return getDouble("Tier" + tierNumber + "CoinPurchaseAmount");
    }

    public String getAdMobAfterHighScoreCloseID() {
        return getString("AdMob_After_High_Score_Close_ID");
    }

    /**
     * The key is TierNPurchaseSKU, without the word Coin that the other tier keys use.
     */
    public String getTierPurchaseSKU(int tierNumber) {
        return getString("Tier" + tierNumber + "PurchaseSKU");
    }

    /**
     * Read as a double, so a fractional multiplier such as 1.5 is kept.
     */
    public double getCoinsPurchaseMultiplier() {
        return getDouble("CoinsPurchaseMultiplier");
    }

    public String getAdMobFreeCoinsRewardedVideoID() {
        return getString("AdMob_FreeCoins_Rewarded_Video_ID");
    }

    public String getAdMobFreeCoinsVideoInterstitialFallbackID() {
        return getString("AdMob_FreeCoins_Video_Interstitial_Fallback_ID");
    }

    public String getAdMobPopUpRewardedVideoID() {
        return getString("AdMob_PopUp_Rewarded_Video_ID");
    }

    public String getAdMobPopUpRewardedVideoInterstitialFallbackID() {
        return getString("AdMob_PopUp_Rewarded_Video_Interstitial_Fallback_ID");
    }

    public String getAppsFlyerDevKey() {
        return getString("AppsFlyerDevKey");
    }

    public String getOneAudienceKey() {
        return getString("OneAudienceKey");
    }

    public boolean shouldShowFreeCreditsCountdown() {
        return getBoolean("ShowFreeCreditsCountdown");
    }

    public boolean getZeroCreditWatchVideoOn() {
        return getBoolean("ZeroCreditWatchVideoOn");
    }

    public int getFreeCreditsCountdownAmount() {
        return getInt("FreeCreditsCountdownAmount");
    }

    public int getNumHoursFreeCreditsCountDownTime() {
        return getInt("NumHoursFreeCreditsCountDownTime");
    }

    public boolean shouldShowMaxVideoWatches() {
        return getBoolean("ShowMaxVideoWatches");
    }

    public int getMaxNumberOfVideoWatchesPerDay() {
        return getInt("MaxNumberOfVideoWatchesPerDay");
    }

    public int getZeroCreditNumberOfFreeCreditsForVideoWatch() {
        return getInt("ZeroCreditNumberOfFreeCreditsForVideoWatch");
    }

    public String getAdMobZeroCoinsVideoId() {
        return getString("AdMobZeroCoinsVideoId");
    }

    public int getDifficultyLevelStart() {
        return getInt("DifficultyLevelStart");
    }

    public int getDifficultyLevelEnd() {
        return getInt("DifficultyLevelEnd");
    }

    public int getDifficultyLevelStepNumberOfSpins() {
        return getInt("DifficultyLevelStepNumberOfSpins");
    }

    public int getBetMultiplierToGetBigWin() {
        return getInt("BetMultiplierToGetBigWin");
    }

    public int getDifficultyLevelAtOneTrillion() {
        return getInt("DifficultyLevelAtOneTrillion");
    }

    public boolean getMoreCoinsButtonNameBuyCoins() {
        return getBoolean("MoreCoinsButtonNameBuyCoins");
    }

    /**
     * The key name does not match the method name; search by the key string when renaming either
     * one.
     */
    public int getCreditsForFbLogin() {
        return getInt("NumFreeCoinsForFacebookConnect");
    }

    public boolean shouldAllowFaceBookConnect() {
        return getBoolean("AllowFaceBookConnect");
    }

    /**
     * The key, ShowMoreGamesSlider, has one Show, while the method name has two.
     */
    public boolean shouldShowShowMoreGamesSlider() {
        return getBoolean("ShowMoreGamesSlider");
    }

    public int getAmountOfCreditsForInvites() {
        return getInt("AmountOfCreditsForInvites");
    }

    /**
     * The key ends in Popup, which the method name leaves out.
     */
    public int getNumberOfSpinsToInviteFriends() {
        return getInt("NumberOfSpinsToInviteFriendsPopup");
    }

    public int getDailyBonusVideoMultiple() {
        return getInt("DailyBonusVideoMultiple");
    }

    public String getDailyBonusVideoMultipleEnglish() {
        return getString("DailyBonusVideoMultipleEnglish");
    }

    public int getDailyBonusDefault() {
        return getInt("DailyBonusDefault");
    }

    /**
     * dayNumber is placed inside the key, so day 5 reads Day5BonusMultiple.
     */
    public int getDayNBonusMultiple(int dayNumber) {
        return getInt("Day" + dayNumber + "BonusMultiple");
    }

    /**
     * Returned as raw text; no time format is parsed or checked here.
     */
    public String getWeekdayDailyBonusNotificationLocalTime() {
        return getString("WeekdayDailyBonusNotificationLocalTime");
    }

    public String getWeekendDailyBonusNotificationLocalTime() {
        return getString("WeekendDailyBonusNotificationLocalTime");
    }

    public String getDailyBonusRewardedVideoAdUnitId() {
        return getString("DailyBonusRewardedVideoAdUnitId");
    }

    /**
     * The key contains the word Video, which the method name lacks.
     */
    public String getDailyBonusFallbackInterstitialAdUnitId() {
        return getString("DailyBonusFallbackInterstitialVideoAdUnitId");
    }

    public String getDailyBonusNotificationText() {
        return getString("DailyBonusNotificationText");
    }

    /**
     * The key has no prefix and ends in AdUnitId rather than Id, so it differs from the method
     * name.
     */
    public String getAdMobZeroCreditsFallbackInterstitialId() {
        return getString("ZeroCreditsFallbackInterstitialAdUnitId");
    }

    public String getRemoveAdsMonthlySku() {
        return getString("RemoveAdsMonthlySku");
    }

    public String getRemoveAdsYearlySku() {
        return getString("RemoveAdsYearlySku");
    }

    public String getRemoveAdsPopupTitle() {
        return getString("RemoveAdsPopupTitle");
    }

    public String getRemoveAdsPopupSubtitle() {
        return getString("RemoveAdsPopupSubtitle");
    }

    public String getRemoveAdsPopupItemMonthlyTextFirstLine() {
        return getString("RemoveAdsPopupItemMonthlyTextFirstLine");
    }

    public String getRemoveAdsPopupItemMonthlyTextSecondLine() {
        return getString("RemoveAdsPopupItemMonthlyTextSecondLine");
    }

    public String getRemoveAdsPopupItemYearlyTextFirstLine() {
        return getString("RemoveAdsPopupItemYearlyTextFirstLine");
    }

    public String getRemoveAdsPopupItemYearlyTextSecondLine() {
        return getString("RemoveAdsPopupItemYearlyTextSecondLine");
    }

    public String getRemoveAdsPopupPositiveButtonText() {
        return getString("RemoveAdsPopupPositiveButtonText");
    }

    public String getRemoveAdsPopupNegativeButtonText() {
        return getString("RemoveAdsPopupNegativeButtonText");
    }

    /**
     * The key adds the word Bottom to the method's wording.
     */
    public String getWincrestBannerUrl() {
        return getString("WincrestBottomBannerUrl");
    }

    public String getMoreAppsURL() {
        return getString("MoreAppsURL");
    }

    public String getAdmobChartboostInitializeAdID() {
        return getString("AdmobChartboostInitializeAdID");
    }

    public int getMaxNumberOfFreeCoinsVideoPer24Hours() {
        return getInt("MaxNumberOfFreeCoinsVideoPer24Hours");
    }

    /**
     * badgeName is added to the key as is, so "Gold" reads CreditsThresholdForBadgeGold; its case
     * must match the remote key.
     */
    public BigNumber getCreditsThresholdForBadge(String badgeName) {
        return getBigNumber("CreditsThresholdForBadge" + badgeName);
    }

    /**
     * Same key pattern as the threshold getter, with the prefix CreditsBonusForBadge.
     */
    public BigNumber getCreditsBonusForBadge(String badgeName) {
        return getBigNumber("CreditsBonusForBadge" + badgeName);
    }

    public int getBonusTimerLengthMinutes() {
        return getInt("BonusTimerLengthMinutes");
    }

    public int getBonusTimerBonusAmount() {
        return getInt("BonusTimerBonusAmount");
    }

    public int getBonusTimerAnimationDurationMillis() {
        return getInt("BonusTimerAnimationDurationMillis");
    }

    /**
     * The key is ShowTimerBonus, which differs from the method's wording.
     */
    public boolean shouldAllowBonusTimer() {
        return getBoolean("ShowTimerBonus");
    }

    /**
     * The method and the key share the spelling Intrestitial; any rename must keep the key string
     * equal to the remote entry.
     */
    public String getVunglePlacementIdIntrestitial() {
        return getString("VunglePlacementIdIntrestitial");
    }

    public String getVunglePlacementIdRewardedVideo() {
        return getString("VunglePlacementIdRewardedVideo");
    }

    public String getBigWinNativeAdvancedAdId() {
        return getString("BigWinNativeAdvancedAdId");
    }

    public String getJackpotNativeAdvancedAdId() {
        return getString("JackpotNativeAdvancedAdId");
    }
}
