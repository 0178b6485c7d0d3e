/*
 * Checks how DifficultyManager moves between stored difficulty levels after loadDefaults supplies
 * the start and end values. changeLevelIfNeeded moves the start level to the end level once the
 * spin count passes the step. It moves the end level to the trillion level once credits exceed one
 * trillion. Each change is saved, so a manager built later reads it back. The listener list
 * records only the raises reported through setOnLevelIncreaseListener.
 */
package com.jalrinor.classicslot.gamemodel;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalrinor.classicslot.AppHost;
import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DifficultyManagerTest {

    private static final BigNumber ONE_TRILLION = new BigNumber(1_000_000_000_000L);

    private Context mContext;
    /**
     * Shared by every manager made in a test, so it collects notifications across instances.
     */
    private final List<Integer> mRaised = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.freshProcess();
        AppHost.loadDefaults();
        mContext = AppHost.context();
    }

    private DifficultyManager manager() {
        DifficultyManager manager = new DifficultyManager(mContext);
        manager.setOnLevelIncreaseListener(mRaised::add);
        return manager;
    }

    @Test
    public void theLevelStartsAtTheStartValueAndMovesToTheEndValueAfterTheSpinStep() {
        DifficultyManager difficulty = manager();
        assertEquals(2, difficulty.getLevel());
        // 20 spins keep level 2; 21 moves it to 4, and the 22nd spin leaves it there without a
        // second notice.
        difficulty.changeLevelIfNeeded(new BigNumber(250), 20);
        assertEquals(2, difficulty.getLevel());
        difficulty.changeLevelIfNeeded(new BigNumber(250), 21);
        difficulty.changeLevelIfNeeded(new BigNumber(250), 22);
        assertEquals(4, difficulty.getLevel());
        assertEquals(Collections.singletonList(4), mRaised);
        assertEquals(4, new SharedPreferencesManager(mContext).getDifficultyLevel());
        assertEquals(4, manager().getLevel());
    }

    @Test
    public void onlyTheEndLevelMovesToTheTrillionLevelOnlyAboveOneTrillionAndStaysThere() {
        DifficultyManager start = manager();
        // 2 trillion is not enough at the start level: only the end level takes the trillion step.
        start.changeLevelAtOneTrillionIfNeeded(new BigNumber(2_000_000_000_000L));
        assertEquals(2, start.getLevel());

        new SharedPreferencesManager(mContext).setDifficultyLevel(4);
        DifficultyManager end = manager();
        // Exactly one trillion is not above the limit, so the level stays 4; one more credit gives
        // 8.
        end.changeLevelIfNeeded(ONE_TRILLION.copy(), 0);
        assertEquals(4, end.getLevel());
        end.changeLevelIfNeeded(ONE_TRILLION.copy().add(new BigNumber(1)), 0);
        assertEquals(8, end.getLevel());
        assertEquals(8, manager().getLevel());
        DifficultyManager trillion = manager();
        // At level 8 the spin step no longer changes anything.
        trillion.changeLevelIfNeeded(new BigNumber(250), 21);
        assertEquals(8, trillion.getLevel());
        assertEquals(8, manager().getLevel());
        // The move to the trillion level never reaches the listener, so only the spin-step raise
        // would be reported.
        assertEquals(Collections.emptyList(), mRaised);
    }
}
