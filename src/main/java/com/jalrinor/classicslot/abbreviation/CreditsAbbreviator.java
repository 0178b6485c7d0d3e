/*
 * Shortens credit balances: up to eight digits are shown in full, nine digits get M, and longer
 * values get B, T or Q, followed by a plus when the dropped digits are not all zero.
 */
package com.jalrinor.classicslot.abbreviation;

import com.jalrinor.classicslot.BigNumber;

public class CreditsAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber number) {
        String str = number.toString();
        int digits = str.length();
        BigNumber bn = new BigNumber(str);
        if (digits < 9) {
            return str;
        } else if(digits == 9) {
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
