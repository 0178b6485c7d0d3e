package com.jalrinor.classicslot.utils;

import java.util.Comparator;

public class VersionComparator implements Comparator<AppVersion> {

    /**
     * Compares dot-separated numeric versions part by part, for example 1.0.1
     *
     * @param testedVersion A version to test against the currVersion.
     * @param currVersion The current app version.
     * @return The comparison of the first differing part of testedVersion against currVersion,
     *         -1 if either version is missing, or else the comparison of their part counts.
     */
    @Override
    public int compare(AppVersion testedVersion, AppVersion currVersion) {
        String testedVersionString = testedVersion.getVersion();
        String currVersionString = currVersion.getVersion();
        if (testedVersionString == null || testedVersionString.isEmpty() ||
                currVersionString == null || currVersionString.isEmpty()) {
            return -1;
        }
        String[] currVersionSplit = currVersionString.split("\\.");
        String[] testedVersionSplit = testedVersionString.split("\\.");
        // Only the common leading parts are compared. For example, "1.0" against "1.0.1" matches
        // on both parts and falls through.
        int minArrayLength = currVersionSplit.length < testedVersionSplit.length ?
                currVersionSplit.length : testedVersionSplit.length;

        for (int i = 0 ; i < minArrayLength; i++) {
            // Each part must be a plain integer, or parseInt throws NumberFormatException, as for
            // "1.0-beta".
            Integer currVersionPart = Integer.parseInt(currVersionSplit[i]);
            Integer testedVersionPart = Integer.parseInt(testedVersionSplit[i]);
            int compare = testedVersionPart.compareTo(currVersionPart);
            if (compare != 0) {
                return compare;
            }
        }

        // Reached when every common part matches: the version with extra parts is the newer.
        return Integer.compare(testedVersionSplit.length, currVersionSplit.length);
    }
}
