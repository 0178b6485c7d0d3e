package com.jalrinor.classicslot.remoteconfig;

/**
 * One key/value pair of the remote config defaults file. Either part is null when its element is
 * missing.
 */
public class Entry {

    private String mKey;
    private String mValue;

    /**
     * Stored as given, without any check or trimming.
     */
    public Entry(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
