package com.jalrinor.classicslot.xpsystem;

import com.jalrinor.classicslot.BigNumber;

public class Badge implements Comparable<Badge>{

	/**
	 * Badges order by this threshold; compareTo and OrderedBadgeList depend on it.
	 */
	private BigNumber mstartThresholdBigNumber;
	private BigNumber mBonusCredits;
	private BadgeTypeEnum mbadgeType;
	private int mDrawableId;
	
	Badge(BadgeTypeEnum badgeType, BigNumber startThresholdBigNumber, BigNumber bonusBigNumber, int drawableId){
		mbadgeType = badgeType;
		mstartThresholdBigNumber = startThresholdBigNumber;
		mBonusCredits = bonusBigNumber;
		mDrawableId =  drawableId;
	}

	/**
	 * Leaves the drawable id at 0.
	 */
	public Badge(BadgeTypeEnum badgeType, BigNumber startThresholdBigNumber, BigNumber bonusBigNumber) {

		mbadgeType = badgeType;
		mstartThresholdBigNumber = startThresholdBigNumber;
		mBonusCredits = bonusBigNumber;
		
		
	}

	public BigNumber getStartThresholdBigNumber() {
		return mstartThresholdBigNumber;
	}

	public BigNumber getBonusCredits() {
		return mBonusCredits;
	}

	public String getName() {
		return mbadgeType.getName();
	}
	
	public BadgeTypeEnum getBadgeType(){
		return mbadgeType;
	}

	public int getDrawableId() {
		return mDrawableId;
	}

	/**
	 * Orders by start threshold only, while equals compares badge type, so two types with equal
	 * thresholds compare as 0 but are not equal.
	 */
	@Override
	public int compareTo(Badge another) {
		
		BigNumber startThresholdBigNumber = another.getStartThresholdBigNumber();
	 
		return mstartThresholdBigNumber.compareTo(startThresholdBigNumber);
		
	}
	
	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof Badge))
            return false;

		Badge anotherBadge = (Badge) obj;
		return (mbadgeType == anotherBadge.mbadgeType);		
	}
	
	// Fixed value for all badges; still consistent with equals
	@Override
	public int hashCode(){
		// The constant is consistent with equals, but every badge lands in the same hash bucket.
		return 1144832;
	}
}
