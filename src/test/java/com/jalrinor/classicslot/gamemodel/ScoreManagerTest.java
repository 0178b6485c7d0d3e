/*
 * Checks ScoreManager payouts for one three-symbol line built from ItemsEnum ordinals and a bet.
 * Three equal symbols pay a per-symbol rate times the bet. Three sevens pay a fixed table up to
 * bet 3 and are the only jackpot. A seven fills in for the third symbol of a pair, and two sevens
 * double the rate. Any other line with a cherry pays twice the bet, a blank pays nothing, and a
 * multiplier scales the result. It is plain JUnit with no Android runner.
 */
package com.jalrinor.classicslot.gamemodel;

import static com.jalrinor.classicslot.gamemodel.items.ItemsEnum.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrinor.classicslot.gamemodel.items.ItemsEnum;

import org.junit.Test;

public class ScoreManagerTest {

    /**
     * Winning receives ordinals, not enum values, so reordering ItemsEnum changes which symbol
     * each index means.
     */
    private static ScoreManager line(long bet, boolean blank, ItemsEnum a, ItemsEnum b, ItemsEnum c) {
        Winning winning = new Winning();
        winning.setHasBlankSpace(blank);
        winning.setItems(a.ordinal(), b.ordinal(), c.ordinal());
        ScoreManager manager = new ScoreManager(winning);
        manager.setBet(bet);
        return manager;
    }

    private static long pay(long bet, ItemsEnum a, ItemsEnum b, ItemsEnum c) {
        // Parses the printed result, so wonScores must print plain digits without separators.
        return Long.parseLong(line(bet, false, a, b, c).wonScores().toString());
    }

    @Test
    public void threeEqualSymbolsPayTheirRateTimesTheBet() {
        ItemsEnum[] symbols = {BAR, BELL, GRAPE, ORANGE, CHERRY};
        long[] rates = {60, 50, 40, 25, 10};
        for (int i = 0; i < symbols.length; i++) {
            // The symbol name is the failure message; for example, BAR at bet 25 pays 60 × 25 =
            // 1500.
            assertEquals(symbols[i].name(), rates[i], pay(1, symbols[i], symbols[i], symbols[i]));
            assertEquals(symbols[i].name(), rates[i] * 25, pay(25, symbols[i], symbols[i], symbols[i]));
        }
    }

    @Test
    public void threeSevensPayFixedAmountsUpToBetThreeThenThreeHundredPerCreditAndAreTheJackpot() {
        assertEquals(300, pay(1, SEVEN, SEVEN, SEVEN));
        assertEquals(1000, pay(2, SEVEN, SEVEN, SEVEN));
        assertEquals(5000, pay(3, SEVEN, SEVEN, SEVEN));
        // The fixed table stops after bet 3: bet 5 pays 300 × 5 = 1500, less than the fixed 5000
        // at bet 3.
        assertEquals(1500, pay(5, SEVEN, SEVEN, SEVEN));
        assertTrue(line(5, false, SEVEN, SEVEN, SEVEN).isJackpot());
        assertFalse(line(5, false, SEVEN, SEVEN, BAR).isJackpot());
    }

    @Test
    public void oneSevenWithAPairPaysThePairRateAndTwoSevensPayDouble() {
        assertEquals(60 * 2, pay(2, SEVEN, BAR, BAR));
        assertEquals(50 * 2, pay(2, BELL, SEVEN, BELL));
        assertEquals(40 * 2, pay(2, GRAPE, GRAPE, SEVEN));
        assertEquals(25 * 2, pay(2, SEVEN, ORANGE, ORANGE));
        assertEquals(10 * 2, pay(2, CHERRY, SEVEN, CHERRY));
        // Two sevens double the other symbol's rate: BAR gives 60 × 2 = 120 per credit, so 240 at
        // bet 2.
        assertEquals(120 * 2, pay(2, SEVEN, SEVEN, BAR));
        assertEquals(100 * 2, pay(2, BELL, SEVEN, SEVEN));
        assertEquals(80 * 2, pay(2, SEVEN, GRAPE, SEVEN));
        assertEquals(50 * 2, pay(2, ORANGE, SEVEN, SEVEN));
        // The seven rules take precedence over the cherry rule: SEVEN, SEVEN, CHERRY pays 20 × 2 =
        // 40, not 2 × 2.
        assertEquals(20 * 2, pay(2, SEVEN, SEVEN, CHERRY));
    }

    @Test
    public void anyOtherLineWithACherryPaysTwiceTheBetAndTheRestNothing() {
        assertEquals(6, pay(3, BAR, CHERRY, BELL));
        // A cherry pair is not three of a kind, so it falls back to 2 × 3 = 6.
        assertEquals(6, pay(3, CHERRY, CHERRY, ORANGE));
        assertEquals(6, pay(3, SEVEN, CHERRY, BAR));
        assertEquals(0, pay(3, BAR, BELL, GRAPE));
        // A pair without a seven or a cherry pays nothing, and so does one seven without a pair.
        assertEquals(0, pay(3, BAR, BAR, ORANGE));
        assertEquals(0, pay(3, SEVEN, BAR, BELL));
    }

    @Test
    public void aBlankPaysNothingAndIsNoJackpot() {
        ScoreManager sevens = line(3, true, SEVEN, SEVEN, SEVEN);
        // The blank flag overrides the symbols, even three sevens.
        assertEquals("0", sevens.wonScores().toString());
        assertFalse(sevens.isJackpot());
        assertEquals("0", line(3, true, CHERRY, BAR, BELL).wonScores().toString());
    }

    @Test
    public void theMultiplierScalesEveryPayout() {
        ScoreManager bars = line(2, false, BAR, BAR, BAR);
        bars.setMultiplier(2);
        // The BAR line at bet 2 pays 120, doubled to 240; the cherry line pays 6 × 3 = 18; the
        // blank line stays at 0.
        assertEquals("240", bars.wonScores().toString());
        ScoreManager cherry = line(3, false, CHERRY, BELL, BAR);
        cherry.setMultiplier(3);
        assertEquals("18", cherry.wonScores().toString());
        ScoreManager blank = line(3, true, BAR, BAR, BAR);
        blank.setMultiplier(2);
        assertEquals("0", blank.wonScores().toString());
    }
}
