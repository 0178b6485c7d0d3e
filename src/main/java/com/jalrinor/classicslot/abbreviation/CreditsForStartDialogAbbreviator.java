/*
 * Shortens credits for the start dialog sooner than the in-game credits formatter does: up to six
 * digits stay whole, seven to nine get M, then B, T and Q, with a plus if any dropped digit is
 * nonzero.
 */
package com.jalrinor.classicslot.abbreviation;

import com.jalrinor.classicslot.BigNumber;

public class CreditsForStartDialogAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber number) {
        String str = number.toString();
        int digits = str.length();
        BigNumber bn = new BigNumber(str);
        // Returning here skips the plus check, because no digits were dropped.
        if (digits < 7) {
            return str;
        } else if(digits < 10) {
            bn.divide(new BigNumber("1000000"));
            str = bn.toString() + MILLION;
        } else if(digits < 13) {
            bn.divide(new BigNumber("1000000000"));
            str = bn.toString() + BILLION;
        } else if(digits < 16) {
            bn.divide(new BigNumber("1000000000000"));
            str = bn.toString() + TRILLION;
        } else {
            bn.divide(new BigNumber("1000000000000000"));
            str = bn.toString() + QUADRILLION;
        }

        str = addPlusIfNeeded(str, number.toString());

        return str;
    }


}
