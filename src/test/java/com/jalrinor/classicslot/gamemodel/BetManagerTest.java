/*
 * Checks BetManager's bet pool against credits held in the Session singleton and end-level state
 * kept through SharedPreferencesManager. Before the end level the pool runs from 1 to 3. At the
 * end level the top of the pool depends on the saved max bet level, betMax picks the largest bet
 * the credits cover, and updatePool raises the level, notifies a listener and saves the result.
 * Credits must be set before betMax or updatePool, because each call reads them when it runs.
 */
package com.jalrinor.classicslot.gamemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.utils.Session;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BetManagerTest {

    private Context mContext;
    private SharedPreferencesManager mPrefs;

    @Before
    public void setUp() {
        AppHost.freshProcess();
        mContext = AppHost.context();
        mPrefs = new SharedPreferencesManager(mContext);
    }

    private void credits(long credits) {
        Session.getInstance(mContext).setCredits(new BigNumber(credits));
    }

    /**
     * The flags are written before construction because the constructor reads them: a saved level
     * of 2 gives a pool topped at 25.
     */
    private BetManager endLevel(int savedLevel) {
        mPrefs.setIsEndLevel(true);
        mPrefs.setMaxBetLevel(savedLevel);
        return new BetManager(mContext);
    }

    @Test
    public void beforeTheEndLevelBetsStayWithinOneToThree() {
        credits(1000000);
        BetManager bets = new BetManager(mContext);
        // A new manager starts at the top of the pool; increaseBet stops there and decreaseBet
        // stops at 1.
        assertEquals(3, bets.getBet());
        bets.increaseBet();
        assertEquals(3, bets.getBet());
        bets.decreaseBet();
        bets.decreaseBet();
        bets.decreaseBet();
        assertEquals(1, bets.getBet());
        // betOne steps up by one and wraps around: 1 → 2 → 3 → 1.
        bets.betOne();
        bets.betOne();
        assertEquals(3, bets.getBet());
        bets.betOne();
        assertEquals(1, bets.getBet());
        // Outside the end level updatePool does not widen the pool, so betMax still gives 3.
        bets.updatePool(true);
        bets.betMax();
        assertEquals(3, bets.getBet());
    }

    @Test
    public void atTheEndLevelThePoolHoldsTheSavedLevelAndBetMaxIsWhatTheCreditsCover() {
        credits(30);
        BetManager bets = endLevel(2);
        assertEquals(25, bets.getBet());
        bets.increaseBet();
        assertEquals(25, bets.getBet());
        bets.decreaseBet();
        // One step down from 25 is 10; betOne then goes 10 → 25 and wraps to 1, so the level-2
        // pool ends with 10 and 25.
        assertEquals(10, bets.getBet());
        bets.betOne();
        bets.betOne();
        assertEquals(1, bets.getBet());

        credits(7);
        bets.betMax();
        // With 7 credits the largest level-2 bet they cover is 5.
        assertEquals(5, bets.getBet());
        credits(1000000);
        bets.betMax();
        assertEquals(25, bets.getBet());
    }

    @Test
    public void reachingTheEndLevelUnlocksBetsByCreditsNotifiesOnceAndKeepsThemForTheNextStart() {
        BetManager bets = new BetManager(mContext);
        List<Long> notified = new ArrayList<>();
        bets.setOnBetIncreaseListener(notified::add);
        bets.setIsEndLevel(true);
        credits(1000);

        // The second updatePool(true) sends no second notification, so the listener hears 50 only
        // once.
        bets.updatePool(true);
        bets.updatePool(true);
        assertEquals(Collections.singletonList(50L), notified);
        // Read straight from the default preferences to show the end-level flag is stored, not
        // only held in memory.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("isEndLevelKey", false));
        assertEquals(3, mPrefs.getMaxBetLevel());
        bets.betMax();
        assertEquals(50, bets.getBet());

        credits(2000);
        // At 2000 credits, updatePool(false) widens the pool to 100 without notifying.
        bets.updatePool(false);
        assertEquals(1, notified.size());
        bets.betMax();
        assertEquals(100, bets.getBet());

        // A fresh manager reads the saved state and starts at the top bet of 100.
        assertEquals(100, new BetManager(mContext).getBet());
    }
}
