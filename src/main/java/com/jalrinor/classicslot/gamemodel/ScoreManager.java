package com.jalrinor.classicslot.gamemodel;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.gamemodel.items.ItemsEnum;
import com.jalrinor.classicslot.gamemodel.items.WinningItem;

/**
 * calculates won scores for a winning combination
 */

public class ScoreManager {

    /**
     * bet amount
     */
    private BigNumber mBet;

    /**
     * Combination whose payout is computed; it can be swapped with setWinning.
     */
    private Winning mWinning;

    /**
     * applied to the won scores, 1 by default
     */
    private int mMultiplier;

    private BigNumber mWonScores;

    public ScoreManager(Winning winning) {
        mWinning = winning;
        mMultiplier = 1;
        mWonScores = new BigNumber();
        mBet = new BigNumber();
    }

    public void setBet(long bet) {
        mBet = new BigNumber(bet);
    }

    /**
     * @return total won scores
     */
    public BigNumber wonScores() {
        // Any blank pays nothing, even if the other items match.
        if (mWinning.hasBlankSpace()) {
            return BigNumber.ZERO;
        }

        if (mWinning.areAllItemsEqual()) {
            ItemsEnum itemType = ((WinningItem) mWinning.getWinningItems().get(0)).getType();
            calcScoresIfAllTypesEqual(itemType);
        } else if (isWinningFromList()) {
            calcScoresFromList();
        } else {
            calcScoresFromRestOfPaytable();
        }

        // Each call recomputes mWonScores, then scales it by the multiplier without storing the
        // product.
        return mWonScores.multiply(new BigNumber(mMultiplier));
    }

    /**
     * won cherries
     */
    private void calcScoresFromRestOfPaytable() {
        // Any cherry pays twice the bet; no cherry pays zero.
        int multiplikator = 0;
        if (mWinning.cherriesCount() > 0) {
            multiplikator = 2;
        }
        mWonScores = mBet.multiply(new BigNumber(multiplikator));
    }

    /**
     * left top right all the same
     *
     * @param enumType item type
     */
    private void calcScoresIfAllTypesEqual(ItemsEnum enumType) {
        // Sevens pay fixed amounts for bets of 1 to 3, jumping above a linear scale: a bet of 3
        // pays 5000 rather than 900.
        if (enumType.equals(ItemsEnum.SEVEN)) {
            if (mBet.equals(new BigNumber(1))) {
                mWonScores = new BigNumber(300);
            } else if (mBet.equals(new BigNumber(2))) {
                mWonScores = new BigNumber(1000);
            } else if (mBet.equals(new BigNumber(3))) {
                mWonScores = new BigNumber(5000);
            } else {/*any other bet pays 300 per bet credit*/
                mWonScores = mBet.multiply(new BigNumber(300));
            }
        } else if (enumType.equals(ItemsEnum.BAR)) {
            mWonScores = mBet.multiply(new BigNumber(60));
        } else if (enumType.equals(ItemsEnum.BELL)) {
            mWonScores = mBet.multiply(new BigNumber(50));
        } else if (enumType.equals(ItemsEnum.GRAPE)) {
            mWonScores = mBet.multiply(new BigNumber(40));
        } else if (enumType.equals(ItemsEnum.ORANGE)) {
            mWonScores = mBet.multiply(new BigNumber(25));
        } else if (enumType.equals(ItemsEnum.CHERRY)) {
            mWonScores = mBet.multiply(new BigNumber(10));
        }
    }

    /**
     * won from list
     */
    private void calcScoresFromList() {
        // One seven with a pair pays the pair's triple rate; two sevens pay double that, for
        // example seven-seven-bar gives 120 times the bet.
        int multiplikator = 0;
        if (mWinning.sevensCount() == 1) {
            if (mWinning.barsCount() == 2) {
                multiplikator = 60;
            } else if (mWinning.bellsCount() == 2) {
                multiplikator = 50;
            } else if (mWinning.grapesCount() == 2) {
                multiplikator = 40;
            } else if (mWinning.orangesCount() == 2) {
                multiplikator = 25;
            } else if (mWinning.cherriesCount() == 2) {
                multiplikator = 10;
            }
        } else if (mWinning.sevensCount() == 2) {
            if (mWinning.barsCount() == 1) {
                multiplikator = 120;
            } else if (mWinning.bellsCount() == 1) {
                multiplikator = 100;
            } else if (mWinning.grapesCount() == 1) {
                multiplikator = 80;
            } else if (mWinning.orangesCount() == 1) {
                multiplikator = 50;
            } else if (mWinning.cherriesCount() == 1) {
                multiplikator = 20;
            }
        }
        // An unmatched mix leaves the multiplier at 0 and so pays nothing.
        mWonScores = mBet.multiply(new BigNumber(multiplikator));
    }

    /**
     * returns if winning contains sevens and something
     *
     * @return is winning from list?
     */
    private boolean isWinningFromList() {
        // With three items this means one or two sevens; three sevens are handled earlier as all
        // equal.
        return mWinning.sevensCount() >= 1 && mWinning.hasTwoEqualItems();
    }

    public void setWinning(Winning winning) {
        mWinning = winning;
    }

    /**
     * A jackpot is three sevens with no blank, apart from the payout calculation.
     */
    public boolean isJackpot() {
        return mWinning.sevensCount() == 3 && !mWinning.hasBlankSpace();
    }

    public int getMultiplier() {
        return mMultiplier;
    }

    public void setMultiplier(int multiplier) {
        this.mMultiplier = multiplier;
    }

}
