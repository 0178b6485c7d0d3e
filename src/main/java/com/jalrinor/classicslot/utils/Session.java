/*
 * Process-wide singleton holding the player's credits, winnings and spin counter. These are loaded
 * through SharedPreferencesManager on the first getInstance call and written back only when a save
 * method runs. setCredits, addCredits and subtractCreditsByBet notify registered listeners with a
 * copy of the old credits and the new value; setWinnings notifies no one.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.SpinsCountManager;
import com.jalrinor.classicslot.gamemodel.BetManager;

import java.util.ArrayList;
import java.util.List;

public class Session {
    /**
     * Created by the first getInstance call; later calls ignore their Context argument.
     */
    private static Session INSTANCE;
    private BigNumber mCredits;
    private BigNumber mWinnings;
    private SharedPreferencesManager mSharedPreferencesManager;
    /**
     * Listeners are called in registration order, and adding the same listener twice makes it fire
     * twice.
     */
    private List<OnScoreChangeListener> mCreditsChangeListenerList;
    private SpinsCountManager mSpinsCountManager;

    private Session(Context context) {
        mSharedPreferencesManager = new SharedPreferencesManager(context);
        mCreditsChangeListenerList = new ArrayList<>();
        setupValuesFromSharedPreferences();
    }

    public static Session getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Session(context);
        }
        return INSTANCE;
    }

    public void addOnCreditsChangeListener(OnScoreChangeListener onScoreChangeListener) {
        mCreditsChangeListenerList.add(onScoreChangeListener);
    }

    public void removeOnCreditsChangeListener(OnScoreChangeListener onScoreChangeListener) {
        mCreditsChangeListenerList.remove(onScoreChangeListener);
    }

    private void notifyScoreChanged(BigNumber oldCredits, BigNumber newCredits) {
        for (OnScoreChangeListener onScoreChangeListener : mCreditsChangeListenerList) {
            onScoreChangeListener.onScoreChanged(oldCredits, newCredits);
        }
    }

    public BigNumber getCredits() {
        return mCredits;
    }

    public void setCredits(BigNumber credits) {
        // The copy is taken before replacing, so listeners get a distinct old value. The new
        // object is stored as given.
        BigNumber oldCredits = mCredits.copy();
        this.mCredits = credits;
        notifyScoreChanged(oldCredits, credits);
    }

    public SpinsCountManager getSpinsCountManager() {
        return mSpinsCountManager;
    }

    public BigNumber getWinnings() {
        return mWinnings;
    }

    public void setWinnings(BigNumber winnings) {
        this.mWinnings = winnings;
    }

    /**
     * Only credits are saved here. saveValuesToSharedPreferences saves bet and winnings, and
     * saveSpinsCount saves spins, so each must be called for its own data.
     */
    public void saveCredits() {
        mSharedPreferencesManager.setCredits(mCredits);
    }

    private void saveWinnings() {
        mSharedPreferencesManager.setWinnings(mWinnings);
    }

    public BigNumber addCredits(BigNumber credits) {
        // The old value is copied before add is called on mCredits, and listeners then receive
        // mCredits itself as the new value.
        BigNumber oldCredits = mCredits.copy();
        mCredits.add(credits);
        notifyScoreChanged(oldCredits, mCredits);
        return mCredits;
    }

    /**
     * The bet is wrapped in a BigNumber and handled like addCredits, with the same
     * copy-then-notify order.
     */
    public BigNumber subtractCreditsByBet(long bet) {
        BigNumber oldCredits = mCredits.copy();
        mCredits.subtract(new BigNumber(bet));
        notifyScoreChanged(oldCredits, mCredits);
        return mCredits;
    }

    public int getLaunchCount() {
        return mSharedPreferencesManager.getLaunchCount();
    }

    /**
     * Reads, increments and writes straight to preferences, so each call raises the stored count
     * by one at once.
     */
    public void increaseLaunchCount() {
        int launchCount = mSharedPreferencesManager.getLaunchCount();
        int increased = launchCount + 1;
        mSharedPreferencesManager.setLaunchCount(increased);
    }

    /**
     * Runs from the constructor once the preferences manager exists, and reads the saved spin
     * count before creating SpinsCountManager with it.
     */
    private void setupValuesFromSharedPreferences() {
        mCredits = mSharedPreferencesManager.getCredits();
        mWinnings = mSharedPreferencesManager.getWinnings();
        int savedSpinsCount = getSpinsCount();
        mSpinsCountManager = new SpinsCountManager(savedSpinsCount);
    }

    private void saveBet(long bet) {
        mSharedPreferencesManager.setBet(bet);
    }

    /**
     * Persists the bet and winnings only; credits and spin count have their own save methods.
     */
    public void saveValuesToSharedPreferences(BetManager betManager) {
        saveBet(betManager.getBet());
        saveWinnings();
    }

    public void saveSpinsCount() {
        int spinsCount = mSpinsCountManager.getSpinsCount();
        mSharedPreferencesManager.setSpinsCount(spinsCount);
    }

    private int getSpinsCount() {
        return mSharedPreferencesManager.getSpinsCount();
    }
}
