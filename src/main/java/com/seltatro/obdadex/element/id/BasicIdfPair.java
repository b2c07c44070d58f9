/*
 * Holds the server-side and design-side Identifiable for one item, and at least one of them must
 * be non-null. Class, display and name lookups all go through getNotNullIdf, which prefers the
 * design side and falls back to the server side. Rename detection only compares names when both
 * sides are present.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

/**
 * Contains a pair of IDs
 *
 */
public class BasicIdfPair implements IIdfPair {

	private Identifiable svrIdf_;
	private Identifiable designIdf_;
	// Optional prefix prepended to the name returned by getName()
	private String nmPrefix_;

	public BasicIdfPair(Identifiable svrIdf, Identifiable designIdf,
			String nmPrefix) {
		svrIdf_ = svrIdf;
		designIdf_ = designIdf;
		// Logs the error and then calls throwProgExcept, because with both sides null every
		// getNotNullIdf caller would have nothing to read.
		if (svrIdf_ == null && designIdf_ == null) {
			LogUtil.logErr("BasicIdfPair.err: Both Idfs are null");
			StrHelper.throwProgExcept("");
		}

		nmPrefix_ = nmPrefix;
	}

	public Identifiable getDesignIdf() {
		return designIdf_;
	}

	public Identifiable getSvrIdf() {
		return svrIdf_;
	}

	public boolean getWasRenamed(boolean caseSens) {
		// A pair with a missing side counts as not renamed, and getHasNull reports that case
		// separately.
		if(svrIdf_ == null || designIdf_ == null)
			return false;

		boolean sameNm;
		// For example, server "Orders" against design "ORDERS" counts as renamed when caseSens is
		// true and as not renamed when it is false.
		if(caseSens)
			sameNm = svrIdf_.getName().equals(designIdf_.getName());
		else
			sameNm = svrIdf_.getName().equalsIgnoreCase(designIdf_.getName());
		
		return !sameNm;
	}

	public boolean getHasNull() {
		if(svrIdf_ == null || designIdf_ == null)
			return true;
		else
			return false;
	}

	public String toString() {
		// Builds text like "<clz>Pair: <svrName>/<designName>", putting StrHelper.NULL_STR in
		// place of a missing side.
		StringBuffer sb = new StringBuffer(this.getClz() + "Pair: ");

		sb.append("<");
		if(svrIdf_ != null) {
			sb.append(svrIdf_.getName());
		} else
			sb.append(StrHelper.NULL_STR);
		sb.append(">/");

		sb.append("<");
		if(designIdf_ != null) {
			sb.append(designIdf_.getName());
		} else
			sb.append(StrHelper.NULL_STR);
		sb.append(">");

		return sb.toString();
	}

	public String getClz() {
		return this.getNotNullIdf().getMapName();
	}

	public String getDisplayClzNm() {
		return this.getNotNullIdf().getDisplayClzNm();
	}

	public String getDisplayClzPlural() {
		return this.getNotNullIdf().getDisplayClzPlural();
	}

	public boolean getWasTransferred() {
		// This class returns false for every pair.
		return false;
	}

	/**
	 * @return the name for this idfPair, preceded by the prefix and a dot
	 * if a prefix is set.
	 */
	public String getName() {
		// With prefix "sales" and design name "orders" this gives "sales.orders", and a null or
		// empty prefix gives the bare name.
		if(nmPrefix_ != null && nmPrefix_.length() > 0)
			return nmPrefix_ + "." + getNotNullIdf().getName();
		else
			return getNotNullIdf().getName();
	}


	/**
	 * Returns the design Idf if set, otherwise the server Idf.
	 * @return
	 */
	private  Identifiable getNotNullIdf() {
		if (designIdf_ != null) {
			return designIdf_;
		}

		return svrIdf_;
	}
}
