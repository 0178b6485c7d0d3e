package com.jalrinor.classicslot.gamemodel;

import com.jalrinor.classicslot.gamemodel.items.ItemsEnum;
import com.jalrinor.classicslot.gamemodel.items.WinningItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one spin: the items on the payline of the three reels, in reel order, and whether a
 * reel stopped on a blank space.
 */
public class Winning {

    /**
     * Empty before the first setItems call, and exactly three items after it.
     */
    private List<WinningItem> mWinningItems;

    /**
     * Set apart from the items. setItems leaves it as it is.
     */
    private boolean mHasBlankSpace;

    public Winning() {
        mWinningItems = new ArrayList<>();
        mHasBlankSpace = false;
    }

    /**
     * Takes the reel positions, which index Constants.items; that array lists the symbols in the
     * ItemsEnum order. The blank flag set earlier is kept.
     */
    public void setItems(int first, int second, int third) {
        // Cleared first so that repeated calls keep exactly three items.
        mWinningItems.clear();
        mWinningItems.add(toWinningItem(first));
        mWinningItems.add(toWinningItem(second));
        mWinningItems.add(toWinningItem(third));
    }

    private WinningItem toWinningItem(int position) {
        // The position must be from 0 to the enum size less one, or the array lookup throws.
        return new WinningItem(ItemsEnum.values()[position]);
    }

    public List<WinningItem> getWinningItems() {
        return mWinningItems;
    }

    public boolean hasBlankSpace() {
        return mHasBlankSpace;
    }

    public void setHasBlankSpace(boolean hasBlankSpace) {
        mHasBlankSpace = hasBlankSpace;
    }

    /**
     * False while no items have been set.
     */
    public boolean areAllItemsEqual() {
        if (mWinningItems.isEmpty()) {
            return false;
        }
        ItemsEnum type = mWinningItems.get(0).getType();
        // For example BELL, BELL, BELL gives 3 of 3 items, so the result is true.
        return countOf(type) == mWinningItems.size();
    }

    /**
     * True when at least two of the items share a type.
     */
    public boolean hasTwoEqualItems() {
        // Also true when all three are equal. For example CHERRY, BAR, CHERRY counts 2 cherries.
        for (WinningItem item : mWinningItems) {
            if (countOf(item.getType()) >= 2) {
                return true;
            }
        }
        return false;
    }

    public int sevensCount() {
        return countOf(ItemsEnum.SEVEN);
    }

    public int barsCount() {
        return countOf(ItemsEnum.BAR);
    }

    public int bellsCount() {
        return countOf(ItemsEnum.BELL);
    }

    public int grapesCount() {
        return countOf(ItemsEnum.GRAPE);
    }

    public int orangesCount() {
        return countOf(ItemsEnum.ORANGE);
    }

    public int cherriesCount() {
        return countOf(ItemsEnum.CHERRY);
    }

    private int countOf(ItemsEnum type) {
        int count = 0;
        for (WinningItem item : mWinningItems) {
            if (item.getType() == type) {
                count++;
            }
        }
        return count;
    }
}
