/*
 * Lists the seven badge tiers with display names; getInternalNameAsKey strips spaces to build
 * config keys, e.g. "TripleDiamond".
 */
package com.jalrinor.classicslot.xpsystem;

public enum BadgeTypeEnum {
	
	NEWBIE("Newbie"),
	SILVER("Silver"),
	GOLD("Gold"),		
	PLATINUM("Platinum"),
	DIAMOND("Diamond"),
	DOUBLE_DIAMOND("Double Diamond"),
	TRIPLE_DIAMOND("Triple Diamond");

	private String mName;

	BadgeTypeEnum(String name) {
		mName = name;
	}
	
	public String getInternalNameAsKey(){
		return mName.replace(" ", "");
	}
	
	public String getName() {
		return mName;
	}

}
