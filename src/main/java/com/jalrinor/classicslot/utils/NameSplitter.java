/*
 * Returns the text before the first space, the whole string if there is no space, or "" for null.
 */
package com.jalrinor.classicslot.utils;

public class NameSplitter {
    public String firstName(String fullName) {
        if (fullName == null) {
            return "";
        }
        int space = fullName.indexOf(' ');
        if (space >= 0) {
            return fullName.substring(0, space);
        } else {
            return fullName;
        }
    }
}
