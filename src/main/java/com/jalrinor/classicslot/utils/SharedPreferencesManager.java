/*
 * Stores the slot game's persistent player state in the app's default SharedPreferences, one key
 * per value: credits, winnings, bet, launch count and time, video-watch allowances, bonus and
 * daily-bonus flags, difficulty and bet levels, and login-related strings. Each getter reads its
 * key with a default, and for the two video allowances that default comes from
 * RemoteConfigManager. Each setter opens an editor, puts one value and applies it. Coin amounts
 * are stored as strings and rebuilt as BigNumber, and getLongSafe lets some long reads accept
 * values saved as ints. The methods need no particular call order.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

/**
 * Wraps one SharedPreferences instance and holds no other state, so any number of managers can be
 * created and used interchangeably.
 */
public class SharedPreferencesManager {

    /**
     * These strings are the key names on disk, so renaming one leaves values saved under the old
     * name unread. Each must stay distinct because every value shares one preferences file.
     */
    private static final String APP_COUNT_KEY = "count";
    private static final String CREDITS_KEY = "credits_string";
    private static final String WINNINGS_KEY = "winnings";
    private static final String BET_KEY = "bet";
    private static final String VIDEOS_COUNT_KEY = "videos_count";
    private static final String LAUNCH_TIME_KEY = "launchTime";
    private static final String IS_BONUS_PENDING = "isBonusPending";
    private static final String DIFFICULTY_LEVEL_KEY = "difficultyLevelKey";
    private static final String SPINS_COUNT_KEY = "spinsCountKey";
    private static final String IS_END_LEVEL_KEY = "isEndLevelKey";
    private static final String BET_LEVEL_KEY = "betLevelKey";
    private static final String USER_FACEBOOK_NAME = "userFacebookName";
    private static final String LAST_INVITE_DATE_KEY = "lastInviteDateKey";
    private static final String FIRST_TIME_LOGIN_KEY = "firstTimeLoginKey";
    private static final String DAILY_BONUS_SEQUENCE_NUMBER = "DailyBonusSequenceNumber";
    private static final String WAS_FIRST_DAILY_NOTIFICATION_SCHEDULED_KEY = "wasFirstDailyNotificationScheduled";
    private static final String IS_DAILY_BONUS_PENDING_KEY = "isDailyBonusPending";
    private static final String OPEN_FIRST_TIME_KEY = "openFirstTime";
    private static final String WAS_COLLECTED_THE_DAY_BEFORE_KEY = "wasCollectedTheDayBefore";
    private static final String ZERO_COINS_LAST_TIME_WATCHED_VIDEOS = "zeroCreditsLastTimeWatchedVideos";
    private static final String FREE_COINS_VIDEOS_COUNT_KEY = "freeCoinsVideosCountKey";
    private static final String FREE_COINS_LAST_TIME_WATCHED_VIDEOS = "freeCoinsLastTimeWatchedVideos";
    private static final String BONUS_TIMER_PENDING = "BonusTimerPending";
    private static final String BONUS_TIMER_LAUNCH_TIME_MILLIS = "bonusTimerLaunchTimeMillis";

    /**
     * Set once in the constructor; getDefaultSharedPreferences gives every context of the package
     * the same default file, so separate managers see each other's writes.
     */
    private SharedPreferences mSharedPreferences;

    public SharedPreferencesManager(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getLaunchCount() {
        return mSharedPreferences.getInt(APP_COUNT_KEY, 0);
    }

    public void setLaunchCount(int launchCount) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(APP_COUNT_KEY, launchCount);
        // apply() updates the in-memory map at once and writes to disk asynchronously, so a get
        // right after a set already sees the new value; every setter below follows this pattern.
        editor.apply();
    }

    /**
     * Credits are written with BigNumber.toString and rebuilt with BigNumber's String constructor,
     * so the two must agree on format.
     */
    public BigNumber getCredits() {
        // A player with nothing saved yet starts from 250.
        String creditsWon = mSharedPreferences.getString(CREDITS_KEY, "250");
        BigNumber number = new BigNumber(creditsWon);
        if (number.signum() == -1) {
            number.negate();
        }
        return number;
    }

    public void setCredits(BigNumber credits) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(CREDITS_KEY, credits.toString());
        editor.apply();
    }

    /**
     * setWinnings only writes strings, but a number stored under this key makes getString throw
     * ClassCastException. The catch turns that long or int into its digit string.
     */
    public BigNumber getWinnings() {
        String winnings;
        try {
            winnings = mSharedPreferences.getString(WINNINGS_KEY, "0");
        } catch (ClassCastException e) {
            // The value may be stored as a number rather than a string.
            long won = getLongSafe(WINNINGS_KEY, 0);
            winnings = String.valueOf(won);
        }
        // With nothing stored, the result is built from "0".
        return new BigNumber(winnings);
    }

    public void setWinnings(BigNumber winnings) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(WINNINGS_KEY, winnings.toString());
        editor.apply();
    }

    /**
     * Only a setter exists here for the bet, and it is stored as a long, unlike credits and
     * winnings.
     */
    public void setBet(long bet) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(BET_KEY, bet);
        editor.apply();
    }

    /**
     * Goes through getLongSafe so a launch time saved as an int still reads; returns 0 when none
     * was saved.
     */
    public long getLongLaunchTime() {
        return getLongSafe(LAUNCH_TIME_KEY, 0);
    }

    public void setLongLaunchTime(long newLaunchTime) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(LAUNCH_TIME_KEY, newLaunchTime);
        editor.apply();
    }

    /**
     * Until a count is saved, the default is fetched from the RemoteConfigManager singleton on
     * each call, so the result follows that config at call time; once a count is saved, the stored
     * value is returned instead.
     */
    public int getZeroCoinsVideoCountLeft() {
        int defaultMaxVideos = RemoteConfigManager.getInstance().getMaxNumberOfVideoWatchesPerDay();
        return mSharedPreferences.getInt(VIDEOS_COUNT_KEY, defaultMaxVideos);
    }

    public void setZeroCoinsVideoCountLeft(int videosCount) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(VIDEOS_COUNT_KEY, videosCount);
        editor.apply();
    }

    public boolean getIsBonusPending() {
        return mSharedPreferences.getBoolean(IS_BONUS_PENDING, false);
    }

    public void setIsBonusPending(boolean isBonusPending) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_BONUS_PENDING, isBonusPending);
        editor.apply();
    }

    /**
     * Returns -1 until a level has been stored.
     */
    public int getDifficultyLevel() {
        return mSharedPreferences.getInt(DIFFICULTY_LEVEL_KEY, -1);
    }

    public void setDifficultyLevel(int difficultyLevel) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(DIFFICULTY_LEVEL_KEY, difficultyLevel);
        editor.apply();
    }

    public int getSpinsCount() {
        return mSharedPreferences.getInt(SPINS_COUNT_KEY, 0);
    }

    public void setSpinsCount(int spinsCount) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(SPINS_COUNT_KEY, spinsCount);
        editor.apply();
    }

    public boolean getIsEndLevel() {
        return mSharedPreferences.getBoolean(IS_END_LEVEL_KEY, false);
    }

    public void setIsEndLevel(boolean isEndLevel) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_END_LEVEL_KEY, isEndLevel);
        editor.apply();
    }

    /**
     * Defaults to 2 when no maximum bet level has been saved.
     */
    public int getMaxBetLevel() {
        return mSharedPreferences.getInt(BET_LEVEL_KEY, 2);
    }

    public void setMaxBetLevel(int maxBetLevel) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(BET_LEVEL_KEY, maxBetLevel);
        editor.apply();
    }

    public String getUserFacebookFirstName() {
        return mSharedPreferences.getString(USER_FACEBOOK_NAME, "");
    }

    public void setUserFacebookFirstName(String userFacebookFirstName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(USER_FACEBOOK_NAME, userFacebookFirstName);
        editor.apply();
    }

    public String getLastInviteFriendsDate() {
        return mSharedPreferences.getString(LAST_INVITE_DATE_KEY, "");
    }

    public void setLastInviteFriendsDate(String lastInviteFriendsDate) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(LAST_INVITE_DATE_KEY, lastInviteFriendsDate);
        editor.apply();
    }

    public String getFirstFbLoginDate() {
        return mSharedPreferences.getString(FIRST_TIME_LOGIN_KEY, "");
    }

    public void setFirstFbLoginDate(String loginDate) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(FIRST_TIME_LOGIN_KEY, loginDate);
        editor.apply();
    }

    /**
     * The sequence starts at 1, not 0, when nothing is stored.
     */
    public int getDailyBonusSequenceNumber() {
        return mSharedPreferences.getInt(DAILY_BONUS_SEQUENCE_NUMBER, 1);
    }

    public void setDailyBonusSequenceNumber(int dailyBonusSequenceNumber) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(DAILY_BONUS_SEQUENCE_NUMBER, dailyBonusSequenceNumber);
        editor.apply();
    }

    public boolean getWasFirstDailyNotificationScheduled() {
        return mSharedPreferences.getBoolean(WAS_FIRST_DAILY_NOTIFICATION_SCHEDULED_KEY, false);
    }

    public void setWasFirstDailyNotificationScheduled(boolean wasFirstDailyNotificationScheduled) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(WAS_FIRST_DAILY_NOTIFICATION_SCHEDULED_KEY, wasFirstDailyNotificationScheduled);
        editor.apply();
    }

    public boolean getIsDailyBonusPending() {
        return mSharedPreferences.getBoolean(IS_DAILY_BONUS_PENDING_KEY, false);
    }

    public void setIsDailyBonusPending(boolean isDailyBonusPending) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(IS_DAILY_BONUS_PENDING_KEY, isDailyBonusPending);
        editor.apply();
    }

    /**
     * Unlike the other flags this defaults to true, so it reports a first open until something
     * stores false.
     */
    public boolean getOpenFirstTime() {
        return mSharedPreferences.getBoolean(OPEN_FIRST_TIME_KEY, true);
    }

    public void setOpenFirstTime(boolean openFirstTime) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(OPEN_FIRST_TIME_KEY, openFirstTime);
        editor.apply();
    }

    public boolean getWasCollectedTheDayBefore() {
        return mSharedPreferences.getBoolean(WAS_COLLECTED_THE_DAY_BEFORE_KEY, false);
    }

    public void setWasCollectedTheDayBefore(boolean wasCollectedTheDayBefore) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(WAS_COLLECTED_THE_DAY_BEFORE_KEY, wasCollectedTheDayBefore);
        editor.apply();
    }

    /**
     * With nothing stored, the current clock time is returned, so a missing value reads as "just
     * now" rather than 0. TimeChecker.isOlderThan24Hours on that value gives false, since now is
     * not below now minus 86400000.
     */
    public long getLastTimeWatchedAllZeroCoinsVideos() {
        long now = System.currentTimeMillis();
        return mSharedPreferences.getLong(ZERO_COINS_LAST_TIME_WATCHED_VIDEOS, now);
    }

    public void setLastTimeWatchedAllZeroCoinsVideos(long lastTimeWatchedAllZeroCoinsVideosMillis) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(ZERO_COINS_LAST_TIME_WATCHED_VIDEOS, lastTimeWatchedAllZeroCoinsVideosMillis);
        editor.apply();
    }

    /**
     * Same pattern as the zero-coins count: the default is RemoteConfigManager's free-coins limit
     * per 24 hours, read at call time until a value is written.
     */
    public int getFreeCoinsVideoCountLeft() {
        int defaultValue = RemoteConfigManager.getInstance().getMaxNumberOfFreeCoinsVideoPer24Hours();
        return mSharedPreferences.getInt(FREE_COINS_VIDEOS_COUNT_KEY, defaultValue);
    }

    public void setFreeCoinsVideoCountLeft(int videosCount) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(FREE_COINS_VIDEOS_COUNT_KEY, videosCount);
        editor.apply();
    }

    /**
     * Also defaults to the current time when unset, matching getLastTimeWatchedAllZeroCoinsVideos.
     */
    public long getLastTimeWatchedFreeCoinsVideos() {
        long now = System.currentTimeMillis();
        return mSharedPreferences.getLong(FREE_COINS_LAST_TIME_WATCHED_VIDEOS, now);
    }

    public void setLastTimeWatchedFreeCoinsVideos(long lastTimeWatchedFreeCoinsVideosMillis) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(FREE_COINS_LAST_TIME_WATCHED_VIDEOS, lastTimeWatchedFreeCoinsVideosMillis);
        editor.apply();
    }

    public boolean getBonusTimerPending() {
        return mSharedPreferences.getBoolean(BONUS_TIMER_PENDING, false);
    }

    /**
     * Writes BONUS_TIMER_PENDING, a key separate from IS_BONUS_PENDING despite the parameter name.
     */
    public void setBonusTimerPending(boolean isBonusPending) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(BONUS_TIMER_PENDING, isBonusPending);
        editor.apply();
    }

    /**
     * Read with plain getLong, not getLongSafe, so an int stored under this key throws
     * ClassCastException.
     */
    public long getBonusTimerLaunchTimeMillis() {
        return mSharedPreferences.getLong(BONUS_TIMER_LAUNCH_TIME_MILLIS, 0);
    }

    public void setBonusTimerLaunchTimeMillis(long bonusTimerLaunchTimeMillis) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(BONUS_TIMER_LAUNCH_TIME_MILLIS, bonusTimerLaunchTimeMillis);
        editor.apply();
    }

    /**
     * Reads the key as a long and retries as an int when an int was stored. Any other stored type
     * still throws from the fallback read.
     */
    private long getLongSafe(String key, long defaultValue) {
        long res = defaultValue;
        try {
            // getLong returns defaultValue for an absent key and throws only when a value of
            // another type is present, so the fallback's int-cast default is never used for a
            // missing key.
            res = mSharedPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            // Fall back for values stored as an int.
            res = mSharedPreferences.getInt(key, (int) defaultValue);
        }
        return res;
    }
}
