/*
 * Shortens bet amounts by digit count: up to three digits are shown unchanged, four to six digits
 * get K, and each further three digits moves to M, B, T and then Q, with no plus marker added.
 */
package com.jalrinor.classicslot.abbreviation;

import com.jalrinor.classicslot.BigNumber;

public class BetAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber number) {
        String str = number.toString();
        // Dividing a separate BigNumber leaves the caller's number untouched.
        BigNumber bn = new BigNumber(number.toString());
        // A bet of 25000 has five digits, so it takes the K branch and is divided by 1000 before
        // the letter is appended.
        if(str.length() >=4) {
            if(str.length() < 7) {
                bn.divide(new BigNumber(1000));
                str = bn.toString() + KILO;
            } else if(str.length() < 10) {
                bn.divide(new BigNumber(1000000));
                str = bn.toString() + MILLION;
            } else if(str.length() < 13) {
                bn.divide(new BigNumber(1000000000));
                str = bn.toString() + BILLION;
            } else if(str.length() < 16) {
                bn.divide(new BigNumber(1000000000000L));
                str = bn.toString() + TRILLION;
            } else {
                bn.divide(new BigNumber(1000000000000000L));
                str = bn.toString() + QUADRILLION;
            }
        }
        return str;
    }


}
