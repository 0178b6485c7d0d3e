/*
 * Unit tests of BigNumber as a mutable whole number: add, subtract, multiply, negate and divide
 * change the receiver and return it, and copy gives a value that later arithmetic leaves alone.
 * Parsing, equality, hashing, comparison and toInt are pinned down, including values beyond the
 * range of long.
 */
package com.jalrinor.classicslot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BigNumberTest {

    @Test
    public void arithmeticChangesTheValueInPlaceAndACopyStaysApart() {
        BigNumber credits = new BigNumber(250);
        BigNumber saved = credits.copy();
        BigNumber bet = new BigNumber(50L);

        // Traced: 250 + 50 = 300, minus 100 = 200, times 3 = 600, while the copy taken first stays
        // 250 and the argument bet stays 50.
        assertSame(credits, credits.add(bet));
        credits.subtract(new BigNumber(100));
        assertSame(credits, credits.multiply(new BigNumber(3)));
        assertEquals("600", credits.toString());
        assertEquals("250", saved.toString());
        assertEquals("50", bet.toString());

        credits.negate();
        assertEquals(-1, credits.signum());
        assertEquals("-600", credits.toString());
    }

    @Test
    public void divisionTruncatesTowardZeroAndRejectsZero() {
        BigNumber seven = new BigNumber(7);
        seven.divide(new BigNumber(2));
        assertEquals("3", seven.toString());
        BigNumber minusSeven = new BigNumber(-7);
        // -7 / 2 gives -3 and not -4, so the quotient truncates toward zero rather than rounding
        // down.
        minusSeven.divide(new BigNumber(2));
        assertEquals("-3", minusSeven.toString());
        // The no-argument constructor supplies the divisor the test name calls zero, and dividing
        // by it must throw ArithmeticException.
        assertThrows(ArithmeticException.class, () -> new BigNumber(1).divide(new BigNumber()));
    }

    @Test
    public void valuesBeyondLongKeepEveryDigitAndOnlyWholeNumbersParse() {
        BigNumber huge = new BigNumber("123456789012345678901234567890");
        assertEquals("123456789012345678901234567890", huge.toString());
        assertTrue(huge.compareTo(new BigNumber(Long.MAX_VALUE)) > 0);
        // 4294967301 is 2^32 + 5, so toInt keeps the low 32 bits and yields 5 rather than clamping
        // or throwing.
        assertEquals(5, new BigNumber("4294967301").toInt());

        // A value parsed from text and one built from an int or a long must be equal, hash alike
        // and compare as 0, while comparing with a String or with null just gives not-equal.
        assertEquals(new BigNumber("42"), new BigNumber(42L));
        assertEquals(new BigNumber("42").hashCode(), new BigNumber(42).hashCode());
        assertEquals(0, new BigNumber("42").compareTo(new BigNumber(42)));
        assertNotEquals(new BigNumber(42), "42");
        assertNotEquals(new BigNumber(42), null);
        // Only whole-number text parses: a decimal, empty text and null each throw
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> new BigNumber("12.5"));
        assertThrows(NumberFormatException.class, () -> new BigNumber(""));
        assertThrows(NumberFormatException.class, () -> new BigNumber((String) null));
    }
}
