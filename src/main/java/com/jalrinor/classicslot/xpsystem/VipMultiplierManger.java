/*
 * Maps each badge tier to a multiplier rising by 0.5 per tier, from 1 for Newbie to 4 for Triple
 * Diamond.
 */
package com.jalrinor.classicslot.xpsystem;

public class VipMultiplierManger {

	public double multiplierForBadge(Badge badge) {

		// Stays 0 only when the type matches none of the branches below.
		double multiplier = 0;
		BadgeTypeEnum badgeType = badge.getBadgeType();
		
		if (badgeType == BadgeTypeEnum.NEWBIE) {
			multiplier = 1;
		}

		else if(badgeType == BadgeTypeEnum.SILVER){
			multiplier = 1.5;
		}
		
		else if(badgeType == BadgeTypeEnum.GOLD){
			multiplier = 2;
		}
		
		else if(badgeType == BadgeTypeEnum.PLATINUM){
			multiplier = 2.5;
		}
		
		else if(badgeType == BadgeTypeEnum.DIAMOND){
			multiplier = 3;
		}
				
		else if(badgeType == BadgeTypeEnum.DOUBLE_DIAMOND){
			multiplier = 3.5;
		}
		
		else if(badgeType == BadgeTypeEnum.TRIPLE_DIAMOND){
			multiplier = 4;
		}

		return multiplier;
	}
}
