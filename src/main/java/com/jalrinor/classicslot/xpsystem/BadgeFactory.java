/*
 * Builds each of the seven badges from values held by the remote config manager, pairing each with
 * its drawable. The threshold and bonus are looked up by the type's key, which is its display name
 * with spaces removed, so DOUBLE_DIAMOND reads the key "DoubleDiamond". Every call queries the
 * config manager again and returns a new Badge. The returned badges are meant to be added to an
 * ExperienceCalculator, which orders them by threshold, so the thresholds in config decide the
 * tier order.
 */
package com.jalrinor.classicslot.xpsystem;

import com.jalrinor.classicslot.BigNumber;
import com.jalrinor.classicslot.R;
import com.jalrinor.classicslot.remoteconfig.RemoteConfigManager;

public class BadgeFactory {

	/**
	 * Source of every threshold and bonus; it is queried on each factory call, not once at
	 * construction.
	 */
	private RemoteConfigManager mRemoteConfigManager;

	public BadgeFactory(RemoteConfigManager remoteConfigManager) {
		this.mRemoteConfigManager = remoteConfigManager;
	}

	public Badge newbieBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.NEWBIE;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		// Newbie is the only badge whose bonus is not read from config; it gets a new default
		// BigNumber instead.
		BigNumber bonusBigNumber = new BigNumber();
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.newbie);
	}

	public Badge silverBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.SILVER;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		// Silver and every higher tier read both threshold and bonus from config under the same
		// key.
		BigNumber bonusBigNumber = mRemoteConfigManager.getCreditsBonusForBadge(badgeTypeEnum.getInternalNameAsKey());
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.silver);
	}

	public Badge goldBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.GOLD;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		BigNumber bonusBigNumber = mRemoteConfigManager.getCreditsBonusForBadge(badgeTypeEnum.getInternalNameAsKey());
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.gold);
	}

	public Badge platinumBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.PLATINUM;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		BigNumber bonusBigNumber = mRemoteConfigManager.getCreditsBonusForBadge(badgeTypeEnum.getInternalNameAsKey());
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.platinum);
	}
	
	public Badge diamondBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.DIAMOND;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		BigNumber bonusBigNumber = mRemoteConfigManager.getCreditsBonusForBadge(badgeTypeEnum.getInternalNameAsKey());
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.diamond);
	}

	/**
	 * Two-word tier, so its key is "DoubleDiamond" with no space.
	 */
	public Badge doubleDiamondBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.DOUBLE_DIAMOND;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		BigNumber bonusBigNumber = mRemoteConfigManager.getCreditsBonusForBadge(badgeTypeEnum.getInternalNameAsKey());
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.double_diamond);
	}

	/**
	 * Two-word tier, so its key is "TripleDiamond"; the calculator treats this type as the last
	 * tier.
	 */
	public Badge tripleDiamondBadge() {
		BadgeTypeEnum badgeTypeEnum = BadgeTypeEnum.TRIPLE_DIAMOND;
		BigNumber startThresholdBigNumber = mRemoteConfigManager.getCreditsThresholdForBadge(badgeTypeEnum.getInternalNameAsKey());
		BigNumber bonusBigNumber = mRemoteConfigManager.getCreditsBonusForBadge(badgeTypeEnum.getInternalNameAsKey());
		return new Badge(badgeTypeEnum, startThresholdBigNumber, bonusBigNumber, R.drawable.triple_diamond);
	}

}
