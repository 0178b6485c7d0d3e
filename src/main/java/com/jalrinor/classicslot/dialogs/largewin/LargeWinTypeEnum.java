package com.jalrinor.classicslot.dialogs.largewin;

/**
 * The two kinds of large win: a big win and a jackpot.
 */
public enum LargeWinTypeEnum {
    BIG_WIN,
    JACKPOT
}
