/*
 * Orders LinkedBox instances by link count, ascending, so boxes with the fewest links come first.
 */
package com.obdadex.sketch.link;

import java.util.Comparator;

public final class LinkedBoxLinkCountComparator implements Comparator<LinkedBox> {

	@Override
	public int compare(LinkedBox o1, LinkedBox o2) {
		Integer count1 = o1.getLinkCount();
		Integer count2 = o2.getLinkCount();
		int compare = count1.compareTo(count2);
		return compare;
	}
}
