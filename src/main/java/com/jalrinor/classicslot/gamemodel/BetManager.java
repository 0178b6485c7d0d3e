/*
 * Keeps the current bet and the ordered pool of bets the player can pick from. The pool starts
 * with the three primary bets. It then takes advanced bets read from resources, restored from the
 * saved max-bet level at construction and unlocked later by updatePool once the end level is set.
 * The step methods move along the pool order. The maximum bet is the last primary bet before the
 * end level, and after it the largest pool bet the session credits cover.
 */
package com.jalrinor.classicslot.gamemodel;

import android.content.Context;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.utils.Session;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * class wrapper of bets property
 */

public class BetManager {

    private long mBet;

    /**
     * level at which player has accessed max bet
     */
    private int mMaxBetLevel;

    /**
     * available bets
     */
    private List<Long> mMaxBetsPool;

    private static long[] PRIMARY_BETS = {1, 2, 3};

    /**
     * advanced bets available for player
     */
    private long[] ADVANCED_BETS;

    /**
     * credits needed to get advanced bets
     */
    private long[] CREDITS;

    /**
     * when set, the max bet depends on the player's credits and advanced bets get unlocked
     */
    private boolean mIsEndLevel;

    private OnBetIncreaseListener mOnBetIncreaseListener;

    private Session mSession;

    private SharedPreferencesManager mSharedPreferencesManager;

    /**
     * Order matters: the resource arrays, preferences and end-level flag must be loaded before the
     * pool is built, and the session before maxAvailableBet reads credits.
     */
    public BetManager(Context context) {
        fetchArrays(context);
        mSharedPreferencesManager = new SharedPreferencesManager(context);
        mSession = Session.getInstance(context);
        mIsEndLevel = mSharedPreferencesManager.getIsEndLevel();
        setupMaxBetsPool();
        mBet = maxAvailableBet();
    }

    private void fetchArrays(Context context) {
        ADVANCED_BETS = transformToLongArray(context, R.array.advanced_bets);
        CREDITS = transformToLongArray(context, R.array.credits);
    }

    private long[] transformToLongArray(Context context, int arrayResId) {
        String[] stringArray = context.getResources().getStringArray(arrayResId);
        long[] tmp = new long[stringArray.length];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = Long.parseLong(stringArray[i]);
        }
        return tmp;
    }

    private void setupMaxBetsPool() {
        mMaxBetsPool = new ArrayList<>();
        for (long bet : PRIMARY_BETS) {
            mMaxBetsPool.add(bet);
        }
        mMaxBetLevel = mSharedPreferencesManager.getMaxBetLevel();
        setupFromArray();
    }

    private void setupFromArray() {
        int n = 0;
        if (mIsEndLevel) {
            n = mMaxBetLevel;
        } else {
            // Before the end level, the saved level counts past the primary bets plus one. For
            // example, level 5 gives n = 1 and adds ADVANCED_BETS[0] and [1], while a level of 3
            // or less gives a negative n and adds nothing.
            n = mMaxBetLevel - PRIMARY_BETS.length - 1;
        }
        for (int i = 0; i <= n; i++) {
            if (!mMaxBetsPool.contains(ADVANCED_BETS[i])) {
                mMaxBetsPool.add(ADVANCED_BETS[i]);
            }
        }
    }

    /**
     * Walks the pool in order and keeps the last bet the credits cover, stopping at the first one
     * they don't. For example, pool 1, 2, 3, 10 with 5 credits gives 3.
     */
    public long maxAvailableBet() {
        long max = PRIMARY_BETS[PRIMARY_BETS.length - 1];

        if (!mIsEndLevel) {
            return max;
        }

        BigNumber credits = mSession.getCredits();

        for (long bet : mMaxBetsPool) {
            if (credits.compareTo(new BigNumber(bet)) >= 0) {
                max = bet;
            } else {
                break;
            }
        }

        return max;
    }

    public long getBet() {
        return mBet;
    }

    @Deprecated
    public void setBet(long bet) {
        this.mBet = bet;
    }

    /**
     * A bet not found in the pool falls back to the last entry; at the top of the pool the bet
     * stays there instead of wrapping.
     */
    public void increaseBet() {
        int ix = mMaxBetsPool.size() - 1;
        for (int i = 0; i < mMaxBetsPool.size(); i++) {
            if (mBet == mMaxBetsPool.get(i).longValue()) {
                ix = i + 1;
                break;
            }
        }

        if (ix >= mMaxBetsPool.size()) {
            ix = mMaxBetsPool.size() - 1;
        }

        mBet = mMaxBetsPool.get(ix).longValue();
    }

    /**
     * Stops at the first entry, and a bet not found in the pool jumps to the last entry.
     */
    public void decreaseBet() {
        int ix = mMaxBetsPool.size() - 1;
        for (int i = 0; i < mMaxBetsPool.size(); i++) {
            if (mBet == mMaxBetsPool.get(i).longValue()) {
                ix = i - 1;
                break;
            }
        }

        if (ix < 0) {
            ix = 0;
        }

        mBet = mMaxBetsPool.get(ix).longValue();
    }

    public void updatePool(boolean needNotify) {
        if (!mIsEndLevel) {
            return;
        }

        BigNumber credits = mSession.getCredits();
        boolean hasNewBets = updateFromArray(credits);

        // The listener receives the new maximum, so it must be registered before updatePool is
        // called with needNotify true.
        if (hasNewBets && needNotify) {
            mOnBetIncreaseListener.onBetIncreased(maxAvailableBet());
        }
    }

    /**
     * Reads CREDITS and ADVANCED_BETS as parallel arrays by index. The scan stops at the first
     * unmet threshold, and the saved level becomes the index of the last newly added bet.
     */
    private boolean updateFromArray(BigNumber credits) {
        boolean hasNewBets = false;
        for (int i = 0; i < CREDITS.length; i++) {
            if (credits.compareTo(new BigNumber(CREDITS[i])) >= 0) {
                if (!mMaxBetsPool.contains(ADVANCED_BETS[i])) {
                    mMaxBetsPool.add(ADVANCED_BETS[i]);
                    mMaxBetLevel = i;
                    mSharedPreferencesManager.setMaxBetLevel(i);
                    hasNewBets = true;
                }
            } else {
                break;
            }
        }

        return hasNewBets;
    }

    public void setIsEndLevel(boolean isEndLevel) {
        mIsEndLevel = isEndLevel;
        mSharedPreferencesManager.setIsEndLevel(true);// the end level is always persisted as reached
    }

    public void betOne() {
        // indexOf gives -1 for a bet not in the pool, so the bet restarts at the first entry; the
        // last entry also wraps to the first.
        int ix = mMaxBetsPool.indexOf(mBet);
        ix++;
        if (ix == mMaxBetsPool.size()) {
            ix = 0;
        }

        mBet = mMaxBetsPool.get(ix).longValue();
    }

    public void betMax() {
        mBet = maxAvailableBet();
    }

    public void setOnBetIncreaseListener(OnBetIncreaseListener onBetIncreaseListener) {
        mOnBetIncreaseListener = onBetIncreaseListener;
    }

}
