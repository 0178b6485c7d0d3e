/*
 * Base for formatters that shorten a BigNumber's decimal string to leading digits plus one
 * magnitude letter, with a plus sign when the dropped digits are not all zero.
 */
package com.jalrinor.classicslot.abbreviation;

import com.jalrinor.classicslot.BigNumber;

public abstract class Abbreviator {

    char KILO = 'K';
    char MILLION = 'M';
    char BILLION = 'B';
    char TRILLION = 'T';
    char QUADRILLION = 'Q';
    char PLUS = '+';

    public abstract String abbreviate(BigNumber number);

    /**
     * Example: "123M" against "123456789" checks "456789", finds a nonzero digit and returns
     * "123M+", while "123000000" keeps "123M".
     */
    protected String addPlusIfNeeded(String abbrivated, String original) {
        if (abbrivated.equals(original)) return abbrivated;
        int lengthOfDigity = abbrivated.length()-1;
        String checkIsZero = original.substring(abbrivated.substring(0, lengthOfDigity).length());
        for (int i=0; i<checkIsZero.length(); i++) {
            if (checkIsZero.charAt(i) != '0') {
                abbrivated += PLUS;
                break;
            }
        }
        return abbrivated;
    }
}
