/*
 * Holds permission name strings as constants in a nested permission class for lookup from code.
 */
package com.jalrinor.classicslot;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalrinor.classicslot.permission.C2D_MESSAGE";
        public static final String QUERY_ALL_PACKAGES = "android.permission.QUERY_ALL_PACKAGES";
    }
}
