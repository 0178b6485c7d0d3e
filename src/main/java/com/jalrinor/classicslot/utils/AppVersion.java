/*
 * Holds a version string given at construction and returns it unchanged.
 */
package com.jalrinor.classicslot.utils;

public class AppVersion {

    private String mVersion;

    public AppVersion(String version) {
        mVersion = version;
    }

    public String getVersion() {
        return mVersion;
    }
}
