/*
 * Holds fixed integer payout values as static final constants. Because they are compile-time
 * constants, code that reads them gets a copy of each value, so changing one means recompiling
 * that code.
 */
package com.jalrinor.classicslot.gamemodel.items;

public class Prices {
    public static final int ALL_BARS = 60;
    public static final int ALL_BELLS = 50;
    public static final int ALL_GRAPES = 40;
    public static final int ALL_ORANGES = 25;
    public static final int ALL_CHERRIES = 10;
    /**
     * Each ONE_AND_SEVEN_TWO value is double its TWO_AND_SEVEN_ONE pair, for example 60 and 120.
     * Each TWO_AND_SEVEN_ONE value equals the matching ALL_ value.
     */
    public static final int BAR_TWO_AND_SEVEN_ONE = 60;
    public static final int BAR_ONE_AND_SEVEN_TWO = 120;
    public static final int BELL_TWO_AND_SEVEN_ONE = 50;
    public static final int BELL_ONE_AND_SEVEN_TWO = 100;
    public static final int GRAPE_TWO_AND_SEVEN_ONE = 40;
    public static final int GRAPE_ONE_AND_SEVEN_TWO = 80;
    public static final int ORANGE_TWO_AND_SEVEN_ONE = 25;
    public static final int ORANGE_ONE_AND_SEVEN_TWO = 50;
    public static final int CHERRY_TWO_AND_SEVEN_ONE = 10;
    public static final int CHERRY_ONE_AND_SEVEN_TWO = 20;
    public static final int ANY_ONE_CHERRY = 2;
    /**
     * Grows faster than the bet number: 300, then 1000, then 5000.
     */
    public static final int ALL_SEVENS_BET_ONE = 300;
    public static final int ALL_SEVENS_BET_TWO = 1000;
    public static final int ALL_SEVENS_BET_THREE = 5000;
}
