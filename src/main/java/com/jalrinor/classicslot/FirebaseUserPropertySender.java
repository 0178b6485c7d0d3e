/*
 * Sets Firebase Analytics user properties for open dates, the daily-bonus day number, and
 * permission to open links from notifications. Each call overwrites the previous value of that
 * property.
 */
package com.jalrinor.classicslot;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseUserPropertySender {
    private static final String CAN_OPEN_LINKS_FROM_NOTIFICATION = "CanOpenLinkNotifications";
    private static final String FIRST_OPEN_DATE_USER_PROPERTY_KEY = "FirstOpenDate";
    private static final String LAST_OPEN_DATE_USER_PROPERTY_KEY = "LastOpenDate";
    private static final String DAILY_BONUS_DAY = "DailyBonusDay";
    private static final String YES = "Yes";

    private FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseUserPropertySender(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendFirstOpenUserProperty(String firstOpenDate) {
        mFirebaseAnalytics.setUserProperty(FIRST_OPEN_DATE_USER_PROPERTY_KEY, firstOpenDate);
    }

    public void sendLastOpenDateUserProperty(String openDate) {
        mFirebaseAnalytics.setUserProperty(LAST_OPEN_DATE_USER_PROPERTY_KEY, openDate);
    }

    /**
     * The day number is sent as its decimal text, because user property values are strings.
     */
    public void sendDailyBonusSequenceNumber(int number) {
        String dailyBonusDayNumber = String.valueOf(number);
        mFirebaseAnalytics.setUserProperty(DAILY_BONUS_DAY, dailyBonusDayNumber);
    }

    /**
     * There is only a positive value; nothing in this class ever sends a value that clears it.
     */
    public void sendCanOpenLinksFromNotification() {
        mFirebaseAnalytics.setUserProperty(CAN_OPEN_LINKS_FROM_NOTIFICATION, YES);
    }
}
