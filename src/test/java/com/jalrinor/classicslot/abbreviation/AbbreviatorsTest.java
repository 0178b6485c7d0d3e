/*
 * Table tests of the four abbreviators for bet, credits, start-dialog credits and winnings, each
 * turning a BigNumber into a short label. The cases pin down where each switches from full digits
 * to K, M, B, T or Q, and when a trailing + marks nonzero digits that were dropped.
 */
package com.jalrinor.classicslot.abbreviation;

import static org.junit.Assert.assertEquals;

import com.jalrinor.classicslot.BigNumber;

import org.junit.Test;

public class AbbreviatorsTest {

    /** Each case is "number=label". */
    private static void check(Abbreviator abbreviator, String... cases) {
        for (String c : cases) {
            // Splitting on "=" gives the number, then the label; the number doubles as the
            // assertion message, so a failing case names its input.
            String[] parts = c.split("=");
            assertEquals(parts[0], parts[1], abbreviator.abbreviate(new BigNumber(parts[0])));
        }
    }

    @Test
    public void betShowsThreeDigitsThenKMBTQWithoutPlus() {
        // Bet labels truncate and never add a plus: 1999 shows 1K.
        check(new BetAbbreviator(), "0=0", "999=999", "1000=1K", "1999=1K", "999999=999K",
                "1000000=1M", "999999999=999M", "1000000000=1B", "1000000000000=1T",
                "1000000000000000=1Q", "123456000000000000=123Q");
    }

    @Test
    public void creditsShowEightDigitsThenMOnlyForNineThenBTQWithPlusForDroppedDigits() {
        // Up to 8 digits show in full; 123456789 becomes 123M+ because 456789 is dropped, and past
        // Q the count keeps growing, as in 2500Q+.
        check(new CreditsAbbreviator(), "250=250", "99999999=99999999", "100000000=100M",
                "123456789=123M+", "1000000000=1B", "1000000001=1B+", "999999999999=999B+",
                "1000000000000=1T", "1000000000000000=1Q", "2500000000000000001=2500Q+");
    }

    @Test
    public void startDialogCreditsShowSixDigitsThenMBTQWithPlusForDroppedDigits() {
        // 1500000 gives 1M+ since 500000 is dropped, while 12000000000 gives 12B because the
        // dropped digits are all zero.
        check(new CreditsForStartDialogAbbreviator(), "999999=999999", "1000000=1M",
                "1500000=1M+", "999999999=999M+", "1000000000=1B", "12000000000=12B",
                "1000000000000=1T", "1000000000001=1T+", "1000000000000000=1Q");
    }

    @Test
    public void winningsShowFiveDigitsThenKMBTQWithPlusForDroppedDigits() {
        // 1234000000000000000 shows 1234Q with no plus, since every dropped digit is zero.
        check(new WinningsAbbreviator(), "99999=99999", "100000=100K", "250001=250K+",
                "999999=999K+", "1000000=1M", "1000000000=1B", "1000000000000=1T",
                "1000000000000000=1Q", "1234000000000000000=1234Q");
    }
}
