/*
 * Runs from the 23:59:50 alarm set by DailyBonusScheduler and ends the day's daily bonus. It
 * resets the sequence to 1, clears the first-schedule flag and cancels the daily notification. It
 * also clears the pending, open-first-time and collected-the-day-before flags. Finally it sends a
 * local broadcast asking open screens to close the daily bonus dialog.
 */
package com.jalrinor.classicslot.dailybonuses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrinor.classicslot.utils.SharedPreferencesManager;

public class RemoveNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final int REMOVE_NOTIFICATION_REQUEST_CODE = 23;
    public static final String CLOSE_DAILY_BONUS_DIALOG_INTENT_FILTER = "closeDailyBonus";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        resetDailyBonusSequenceCount(manager);
        removeDailyBonusNotification(manager, context);
        removeDailyBonusPending(manager);
        setOpenFirstTimeToFalse(manager);
        setWasCollectedTheDayBeforeToFalse(manager);
        // Sent last, so a listener that reads preferences on receipt sees the reset state.
        sendCloseDailyBonusDialogBroadcast(context);
    }

    private void sendCloseDailyBonusDialogBroadcast(Context context) {
        Intent intent = new Intent(CLOSE_DAILY_BONUS_DIALOG_INTENT_FILTER);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void setWasCollectedTheDayBeforeToFalse(SharedPreferencesManager manager) {
        manager.setWasCollectedTheDayBefore(false);
    }

    private void setOpenFirstTimeToFalse(SharedPreferencesManager manager) {
        manager.setOpenFirstTime(false);
    }

    private void removeDailyBonusPending(SharedPreferencesManager manager) {
        manager.setIsDailyBonusPending(false);
    }

    private void resetDailyBonusSequenceCount(SharedPreferencesManager manager) {
        // Clearing this lets DailyBonusScheduler.scheduleIfNeeded set a fresh first alarm on its
        // next call.
        manager.setWasFirstDailyNotificationScheduled(false);
        manager.setDailyBonusSequenceNumber(1);
    }

    private void removeDailyBonusNotification(SharedPreferencesManager manager, Context context) {
        new DailyBonusScheduler(manager).removeNotification(context);
    }
}
