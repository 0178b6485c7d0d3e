/*
 * Formats a BigNumber's string form with a comma every three characters counted from the right.
 */
package com.jalrinor.classicslot.utils;

import com.jalrinor.classicslot.BigNumber;

public class NumberFormatter {
    public String format(BigNumber bigNumber) {
        String strNumber = bigNumber.toString();
        int iterator = 0;
        int counter = 0;
        String ret = "";
        for (iterator = strNumber.length() - 1; iterator >= 0; iterator--) {
            char c = strNumber.charAt(iterator);
            ret = c + ret;
            counter++;
            // The iterator > 0 check prevents a leading comma: 1234567 becomes 1,234,567, and
            // 123456 becomes 123,456, not ,123,456.
            if (counter % 3 == 0 && iterator > 0) {
                ret = "," + ret;
            }
        }
        return ret;
    }
}
