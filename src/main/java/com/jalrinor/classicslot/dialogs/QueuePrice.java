/*
 * Named integer constants whose values are not unique: the two interstitial constants valued 2 are
 * equal, as are the two valued 4, so any comparison by value treats each pair alike.
 */
package com.jalrinor.classicslot.dialogs;

public interface QueuePrice {
    int LARGE_WIN_DIALOG = 1;
    int AFTER_BIG_WIN_INTERSTITIAL = 2;

    int AFTER_JACKPOT_INTERSTITIAL = 2;
    int WATCH_REWARDED_VIDEO_DIALOG = 3;
    int WATCH_NOW_REWARDED_VIDEO = 4;
    int NOT_NOW_INTERSTITIAL = 4;
    int ZERO_COINS_BONUS_DIALOG = 5;
    int WATCH_NOW_FALLBACK_INTERSTITIAL = 6;
    int DAILY_BONUS_DIALOG = 7;
    int BONUS_TIMER_DIALOG = 8;
    int BET_INCREASED_DIALOG = 9;
    int YOU_WON_FREE_COINS_DIALOG = 10;
    int BADGE_CHANGED_DIALOG = 11;
    int INVITE_FRIENDS_DIALOG = 12;
    int ZERO_COINS_TIMER_DIALOG = 13;
}
