/*
 * An Identifiable that is also Comparable and IXmlable, and it carries a settable integer sort
 * order.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.file.xml.abstractions.IXmlable;

public interface ISortable extends Identifiable, Comparable, IXmlable {
	int getSortOrder();

	public void setSortOrder(int sortOrder);
}
