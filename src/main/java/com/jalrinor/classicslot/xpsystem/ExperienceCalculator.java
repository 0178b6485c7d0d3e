/*
 * Tracks which badge a credit total has reached and how far it is toward the next one. Badges go
 * into a threshold-sorted list first; each updateExperience call then picks the highest badge
 * whose threshold the credits reach, tells the listener when the index rises or falls, and
 * recomputes the percent unless the badge is Triple Diamond.
 */
package com.jalrinor.classicslot.xpsystem;

import com.jalrinor.classicslot.BigNumber;

public class ExperienceCalculator {

	private OrderedBadgeList mBadgeOrderList = new OrderedBadgeList();
	private Badge mCurrentBadge;
	private OnBadgeChangeListener mOnBadgeChangeListener;
	private int mExperiencePercent;

	public void setOnBadgeChangeListener(
			OnBadgeChangeListener onBadgeChangeListener) {
		mOnBadgeChangeListener = onBadgeChangeListener;
	}

	public void addBadge(Badge badge) {
		mBadgeOrderList.insert(badge);
	}

	/**
	 * The listener is called without a null check, so it must be set before any badge change can
	 * happen.
	 */
	public void updateExperience(BigNumber credits) {

		// On the first call the old badge is set from the same credits, so oldIndex equals
		// newIndex and no callback fires.
		if (mCurrentBadge == null) {
			mCurrentBadge = badgeAtCredits(credits);
		}

		int oldIndex = mBadgeOrderList.indexOf(mCurrentBadge);

		mCurrentBadge = badgeAtCredits(credits);
		int newIndex = mBadgeOrderList.indexOf(mCurrentBadge);

		if (oldIndex != newIndex) {

			if (newIndex > oldIndex) {
				mOnBadgeChangeListener.onBadgeIncreased(mCurrentBadge);
			} else {
				mOnBadgeChangeListener.onBadgeDecreased(mCurrentBadge);
			}
		}

		// At the last tier the percent is not recomputed and keeps its earlier value.
		if (!isCurrentBadgeLast()) {
			mExperiencePercent = calcExperiencePercent(credits);
		}
	}

	private boolean isCurrentBadgeLast() {
		return mCurrentBadge.getName().equals(
				BadgeTypeEnum.TRIPLE_DIAMOND.getName());
	}

	public int getExperiencePercent() {
		return mExperiencePercent;
	}

	public Badge getCurrentBadge() {
		return mCurrentBadge;
	}

	/**
	 * Scans from the highest threshold down and returns the first badge the credits reach; returns
	 * null when the credits are below every threshold.
	 */
	private Badge badgeAtCredits(BigNumber numberOfCreditsAtCurrentThreshold) {

		for (int i = mBadgeOrderList.size() - 1; i >= 0; i--) {
			Badge badge = mBadgeOrderList.get(i);

			if (numberOfCreditsAtCurrentThreshold.compareTo(badge.getStartThresholdBigNumber()) >= 0) {
				return badge;
			}
		}

		return null;
	}

	/**
	 * Reads mCurrentBadge, so it reflects the badge from the latest updateExperience call.
	 */
	public Badge getNextBadge() {
		
		int indexOfNextBadge = mBadgeOrderList.indexOf(mCurrentBadge) + 1;

		// At the last badge, the index is clamped so the last badge is returned as its own next
		// badge.
		if (indexOfNextBadge == mBadgeOrderList.size()) {
			indexOfNextBadge--;
		}

		return mBadgeOrderList.get(indexOfNextBadge);
	}
	
	/**
	 * Example with Silver at 1000, Gold at 5000 and 3000 credits: (3000 - 1000) * 100 / (5000 -
	 * 1000) = 50.
	 */
	private int calcExperiencePercent(BigNumber numberOfCreditsAtCurrentThreshold) {

		// subtract, multiply and divide below return nothing used, so they act on the values
		// themselves; copies are taken before they run.
		BigNumber numberOfCreditsAtCurrentThresholdCopy = numberOfCreditsAtCurrentThreshold.copy(); 
		
		Badge currentBadge = badgeAtCredits(numberOfCreditsAtCurrentThresholdCopy);
		Badge nextBadge = getNextBadge();

		BigNumber sizeOfCurrentLevelBigNumber = currentBadge.getStartThresholdBigNumber().copy();
		BigNumber sizeOfNextLevelBigNumber = nextBadge.getStartThresholdBigNumber().copy();

		sizeOfNextLevelBigNumber.subtract(sizeOfCurrentLevelBigNumber);
		
		numberOfCreditsAtCurrentThresholdCopy.subtract(sizeOfCurrentLevelBigNumber);
		numberOfCreditsAtCurrentThresholdCopy.multiply(new BigNumber(100));
		numberOfCreditsAtCurrentThresholdCopy.divide(sizeOfNextLevelBigNumber);
		
		return numberOfCreditsAtCurrentThresholdCopy.toInt();
	}

}
