package com.jalrinor.classicslot.xpsystem;

public class BadgeNameFormatter {
	/**
	 * Puts each word of a multi-word name on its own line, e.g. "Double Diamond" becomes
	 * "Double\nDiamond".
	 */
	public String format(String user) {
		return user.replace(" ", "\n");
	}

	public boolean containsSpace(String user) {
		return user.contains(" ");
	}
}
