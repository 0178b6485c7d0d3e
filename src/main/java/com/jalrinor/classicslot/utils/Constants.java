/*
 * Holds the reel symbol drawables and builds randomized reel strips that contain every symbol
 * once, padded with blank markers.
 */
package com.jalrinor.classicslot.utils;

import com.jalrinor.classicslot.R;

import java.util.Random;

public class Constants {
    /**
     * A public mutable array; getItems copies it before shuffling, so the order here is left
     * unchanged.
     */
    public static int[] items = {R.drawable.slot_seven,R.drawable.slot_bar,R.drawable.slot_bell,R.drawable.slot_grapes,R.drawable.slot_orange,R.drawable.slot_cherry};

    public static final int BLANK_SPACE   = -1;

    /**
     * For indentSpace 3 the result has 6 + 2 = 8 slots: the six symbols plus two BLANK_SPACE,
     * shuffled. A value of 1 adds no blanks. A value of 0 makes the array shorter than items, and
     * arraycopy throws.
     */
    public static int[] getItems(int indentSpace) {

        int[] shuffledItems = new int[items.length + (indentSpace-1)];
        System.arraycopy(items, 0, shuffledItems, 0, items.length);
        for (int i = items.length; i < shuffledItems.length; i++) {
            shuffledItems[i] = BLANK_SPACE;
        }
        shuffleArray(shuffledItems);
        return shuffledItems;
    }

    /**
     * Fisher-Yates shuffle: walking down from the last slot, each slot swaps with a random index
     * in [0, i]. A new Random is created on each call.
     */
    private static void shuffleArray(int[] ar)
    {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

}
