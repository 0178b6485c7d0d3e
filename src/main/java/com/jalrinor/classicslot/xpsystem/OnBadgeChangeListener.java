/*
 * Callback that receives the new badge when the tier rises or falls.
 */
package com.jalrinor.classicslot.xpsystem;

public interface OnBadgeChangeListener {
	
	void onBadgeIncreased(Badge currentBadge);
	
	void onBadgeDecreased(Badge currentBadge);
}
