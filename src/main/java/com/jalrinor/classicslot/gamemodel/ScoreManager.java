/*
 * Computes the payout for one reel result held in a Winning at the stored bet. Any blank space
 * pays zero. Otherwise three equal items use the all-equal paytable, one or two sevens with a pair
 * use the seven-combination table, and anything else pays only for cherries. Each branch writes
 * mWonScores, which wonScores returns times the multiplier; setBet and setWinning supply its
 * inputs.
 */
package com.jalrinor.classicslot.gamemodel;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.gamemodel.items.ItemsEnum;
import com.jalrinor.classicslot.gamemodel.items.Prices;

/**
 * calculates won scores for a winning combination
 */

public class ScoreManager {

    /**
     * bet amount
     */
    private BigNumber mBet;

    private Winning mWinning;

    /**
     * applied to the won scores, 1 by default
     */
    private int mMultiplier;

    /**
     * Holds the result of the last paytable branch, before the multiplier is applied.
     */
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
        if (mWinning.hasBlankSpace()) {
            return BigNumber.ZERO;
        }

        // All-equal is tested first, so three of a kind, sevens included, is paid from the
        // all-equal table before the seven-combination check runs.
        if (mWinning.areAllItemsEqual()) {
            ItemsEnum itemType = mWinning.getWinningItems().get(0).getType();
            calcScoresIfAllTypesEqual(itemType);
        } else if (isWinningFromList()) {
            calcScoresFromList();
        } else {
            calcScoresFromRestOfPaytable();
        }

        // For example, a bet of 2 paying 40 with multiplier 3 returns 120.
        return mWonScores.multiply(new BigNumber(mMultiplier));
    }

    /**
     * won cherries
     */
    private void calcScoresFromRestOfPaytable() {
        // With zero cherries the multiplier stays 0, so a non-matching line pays nothing; any
        // cherry count pays bet times ANY_ONE_CHERRY.
        int multiplikator = 0;
        if (mWinning.cherriesCount() > 0) {
            multiplikator = Prices.ANY_ONE_CHERRY;
        }
        mWonScores = mBet.multiply(new BigNumber(multiplikator));
    }

    /**
     * left top right all the same
     *
     * @param enumType item type
     */
    private void calcScoresIfAllTypesEqual(ItemsEnum enumType) {
        // Bets 1 to 3 get fixed prizes from their own constants rather than bet times a rate.
        if (enumType.equals(ItemsEnum.SEVEN)) {
            if (mBet.equals(new BigNumber(1))) {
                mWonScores = new BigNumber(Prices.ALL_SEVENS_BET_ONE);
            } else if (mBet.equals(new BigNumber(2))) {
                mWonScores = new BigNumber(Prices.ALL_SEVENS_BET_TWO);
            } else if (mBet.equals(new BigNumber(3))) {
                mWonScores = new BigNumber(Prices.ALL_SEVENS_BET_THREE);
            } else {/*any other bet pays 300 per bet credit*/
                mWonScores = mBet.multiply(new BigNumber(Prices.ALL_SEVENS_BET_ONE));
            }
        } else if (enumType.equals(ItemsEnum.BAR)) {
            mWonScores = mBet.multiply(new BigNumber(Prices.ALL_BARS));
        } else if (enumType.equals(ItemsEnum.BELL)) {
            mWonScores = mBet.multiply(new BigNumber(Prices.ALL_BELLS));
        } else if (enumType.equals(ItemsEnum.GRAPE)) {
            mWonScores = mBet.multiply(new BigNumber(Prices.ALL_GRAPES));
        } else if (enumType.equals(ItemsEnum.ORANGE)) {
            mWonScores = mBet.multiply(new BigNumber(Prices.ALL_ORANGES));
        } else if (enumType.equals(ItemsEnum.CHERRY)) {
            mWonScores = mBet.multiply(new BigNumber(Prices.ALL_CHERRIES));
        }
    }

    /**
     * won from list
     */
    private void calcScoresFromList() {
        int multiplikator = 0;
        // One seven with two of another item; the constant is scaled by the bet, so a bet of 3
        // pays three times the constant.
        if (mWinning.sevensCount() == 1) {
            if (mWinning.barsCount() == 2) {
                multiplikator = Prices.BAR_TWO_AND_SEVEN_ONE;
            } else if (mWinning.bellsCount() == 2) {
                multiplikator = Prices.BELL_TWO_AND_SEVEN_ONE;
            } else if (mWinning.grapesCount() == 2) {
                multiplikator = Prices.GRAPE_TWO_AND_SEVEN_ONE;
            } else if (mWinning.orangesCount() == 2) {
                multiplikator = Prices.ORANGE_TWO_AND_SEVEN_ONE;
            } else if (mWinning.cherriesCount() == 2) {
                multiplikator = Prices.CHERRY_TWO_AND_SEVEN_ONE;
            }
        } else if (mWinning.sevensCount() == 2) {
            if (mWinning.barsCount() == 1) {
                multiplikator = Prices.BAR_ONE_AND_SEVEN_TWO;
            } else if (mWinning.bellsCount() == 1) {
                multiplikator = Prices.BELL_ONE_AND_SEVEN_TWO;
            } else if (mWinning.grapesCount() == 1) {
                multiplikator = Prices.GRAPE_ONE_AND_SEVEN_TWO;
            } else if (mWinning.orangesCount() == 1) {
                multiplikator = Prices.ORANGE_ONE_AND_SEVEN_TWO;
            } else if (mWinning.cherriesCount() == 1) {
                multiplikator = Prices.CHERRY_ONE_AND_SEVEN_TWO;
            }
        }
        mWonScores = mBet.multiply(new BigNumber(multiplikator));
    }

    /**
     * returns if winning contains sevens and something
     *
     * @return is winning from list?
     */
    private boolean isWinningFromList() {
        // Needs at least one seven plus a matching pair, as decided by Winning.
        return mWinning.sevensCount() >= 1 && mWinning.hasTwoEqualItems();
    }

    public void setWinning(Winning winning) {
        mWinning = winning;
    }

    public boolean isJackpot() {
        // Independent of wonScores: reads only the current Winning, so it reflects whatever
        // setWinning last set.
        return mWinning.sevensCount() == 3 && !mWinning.hasBlankSpace();
    }

    public int getMultiplier() {
        return mMultiplier;
    }

    /**
     * Applied to every non-blank payout, including the fixed seven prizes; a value of 0 makes
     * every payout zero.
     */
    public void setMultiplier(int multiplier) {
        this.mMultiplier = multiplier;
    }

}
