/*
 * Keeps badges sorted by threshold; insert skips a badge whose threshold is already present.
 */
package com.jalrinor.classicslot.xpsystem;

import java.util.ArrayList;
import java.util.Collections;

public class OrderedBadgeList extends ArrayList<Badge>{
	public void insert(Badge badge){

		int index = Collections.binarySearch(this, badge);

		if (index < 0){
			add(-index-1, badge);
		}
	}
}
