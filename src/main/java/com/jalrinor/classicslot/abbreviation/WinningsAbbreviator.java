/*
 * Shortens winnings: fewer than six digits are kept unchanged, exactly six get K, seven to nine
 * get M, and each further three digits moves to B, T and then Q, with a plus when the dropped
 * digits are nonzero.
 */
package com.jalrinor.classicslot.abbreviation;

import com.jalrinor.classicslot.BigNumber;

public class WinningsAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber number) {
        String str = number.toString();
        BigNumber bn = new BigNumber(number.toString());
        // The empty branch keeps str as the full number, and addPlusIfNeeded returns it at once
        // because it equals the original.
        if(str.length() < 6) {
        } else if(str.length() < 7) {
            bn.divide(new BigNumber(1000L));
            str = bn.toString() + KILO;
        } else if(str.length() < 10) {
            bn.divide(new BigNumber(1000000L));
            str = bn.toString() + MILLION;
        } else if(str.length() < 13) {
            bn.divide(new BigNumber(1000000000L));
            str = bn.toString() + BILLION;
        } else if(str.length() < 16) {
            bn.divide(new BigNumber(1000000000000L));
            str = bn.toString() + TRILLION;
        } else {
            bn.divide(new BigNumber(1000000000000000L));
            str = bn.toString() + QUADRILLION;
        }

        str = addPlusIfNeeded(str, number.toString());

        return str;
    }


}
