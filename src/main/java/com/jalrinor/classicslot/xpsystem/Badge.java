/*
 * Holds one badge tier: its type, the credit threshold where it starts, the bonus credits it
 * grants and a drawable resource id. Badges sort by start threshold, but equality depends only on
 * the badge type, so two badges of one type with different thresholds are equal yet compare
 * unequal.
 */
package com.jalrinor.classicslot.xpsystem;

import com.jalrinor.classicslot.BigNumber;

public class Badge implements Comparable<Badge>{

	private BigNumber mStartThresholdBigNumber;
	private BigNumber mBonusCredits;
	private BadgeTypeEnum mBadgeType;
	private int mDrawableId;
	
	/**
	 * Package-private, so only code in this package, such as the factory, can attach a drawable
	 * id.
	 */
	Badge(BadgeTypeEnum badgeType, BigNumber startThresholdBigNumber, BigNumber bonusBigNumber, int drawableId){
		mBadgeType = badgeType;
		mStartThresholdBigNumber = startThresholdBigNumber;
		mBonusCredits = bonusBigNumber;
		mDrawableId =  drawableId;
	}

	/**
	 * Leaves mDrawableId at 0.
	 */
	public Badge(BadgeTypeEnum badgeType, BigNumber startThresholdBigNumber, BigNumber bonusBigNumber) {

		mBadgeType = badgeType;
		mStartThresholdBigNumber = startThresholdBigNumber;
		mBonusCredits = bonusBigNumber;
		
		
	}

	public BigNumber getStartThresholdBigNumber() {
		return mStartThresholdBigNumber;
	}

	public BigNumber getBonusCredits() {
		return mBonusCredits;
	}

	public String getName() {
		return mBadgeType.getName();
	}
	
	public BadgeTypeEnum getBadgeType(){
		return mBadgeType;
	}

	public int getDrawableId() {
		return mDrawableId;
	}

	@Override
	public int compareTo(Badge another) {
		
		BigNumber startThresholdBigNumber = another.getStartThresholdBigNumber();
	 
		return mStartThresholdBigNumber.compareTo(startThresholdBigNumber);
		
	}
	
	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof Badge))
            return false;

		Badge anotherBadge = (Badge) obj;
		return (mBadgeType == anotherBadge.mBadgeType);		
	}
	
	// Fixed value for all badges; still consistent with equals
	@Override
	public int hashCode(){
		return 1144832;
	}
}
