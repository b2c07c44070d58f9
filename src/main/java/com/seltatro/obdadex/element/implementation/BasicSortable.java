package com.seltatro.obdadex.element.implementation;

import com.seltatro.obdadex.element.id.ISortable;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A named item with a sort order; items compare by their sort order.
 */
public class BasicSortable implements ISortable {
	private String name_;
	private int sortOrder_;

	public BasicSortable(String name, int sortOrder) {
		name_ = name;
		sortOrder_ = sortOrder;
	}

	@Override
	public String getName() {
		return name_;
	}

	@Override
	public void setName(String name) {
		name_ = name;
	}

	@Override
	public int getSortOrder() {
		return sortOrder_;
	}

	@Override
	public void setSortOrder(int sortOrder) {
		sortOrder_ = sortOrder;
	}

	/**
	 * The simple class name, e.g. "BasicStep".
	 */
	@Override
	public String getMapName() {
		// Subclasses get their own name without overriding, and asXmlElement uses it as the
		// element name.
		return getClass().getSimpleName();
	}

	@Override
	public String getDisplayClzNm() {
		return getMapName();
	}

	@Override
	public String getDisplayClzPlural() {
		// An "s" is appended: "BasicStep" gives "BasicSteps".
		return getDisplayClzNm() + "s";
	}

	@Override
	public int compareTo(Object other) {
		// Integer.compare avoids the overflow subtraction would give for orders such as
		// Integer.MIN_VALUE and 1. Names are ignored, so items of equal order compare as 0.
		return Integer.compare(sortOrder_, ((ISortable) other).getSortOrder());
	}

	/**
	 * Built in a new Document, e.g. &lt;BasicSortable Name="Country" SortOrder="0"/&gt;.
	 */
	@Override
	public Element asXmlElement() {
		// Every call makes a new Document, so a caller must import or adopt the element before
		// adding it to another document.
		Document doc = XmlHelper.getNewDocument();
		Element element = doc.createElement(getMapName());
		element.setAttribute("Name", name_);
		XmlHelper.setAttr(element, "SortOrder", sortOrder_);
		return element;
	}

	/**
	 * The name, as lists and combo boxes show it.
	 */
	@Override
	public String toString() {
		return name_;
	}
}
