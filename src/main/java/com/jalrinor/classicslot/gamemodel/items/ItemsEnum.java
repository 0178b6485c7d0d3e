/*
 * Enumerates seven item kinds, one of them a blank space.
 */
package com.jalrinor.classicslot.gamemodel.items;

public enum ItemsEnum {
    SEVEN,
    BAR,
    BELL,
    GRAPE,
    ORANGE,
    CHERRY,
    BLANK_SPACE,
}
