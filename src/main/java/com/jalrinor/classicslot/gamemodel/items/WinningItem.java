/*
 * Wraps one ItemsEnum value, set at construction; there is no setter.
 */
package com.jalrinor.classicslot.gamemodel.items;

public class WinningItem {
    private ItemsEnum mType;

    public WinningItem(ItemsEnum type) {
        mType = type;
    }

    public ItemsEnum getType() {
        return mType;
    }
}
