/*
 * Couples an Identifiable with the Collector that holds it and builds dotted names from the two.
 * getDotNote joins the collector name and the item name directly. getFQN prefers the collector's
 * own dot note, uses NULL_STR for a missing side, and cuts a dotted item name down to its second
 * part.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.StrHelper;

public class CollectorIdf {

	private Collector collector_;
	private Identifiable idf_;
	
	public CollectorIdf(Collector collector, Identifiable idf) {
		collector_ = collector;
		idf_ = idf;
	}
	
	public Collector getCollector() {
		return collector_;
	}
	
	public Identifiable getIdentifiable() {
		return idf_;
	}
	
	public String getDotNote() {
		StringBuffer sb = new StringBuffer();
		
		if(collector_ != null)
			sb.append(collector_.getName() + ".");
			
		sb.append(idf_.getName());
		
		return sb.toString();
	}
	
	public String toString() {
		return getFQN();
	}

	public String getFQN() {
		StringBuffer sb = new StringBuffer();
		
		if(collector_ != null) {
			if(collector_ instanceof IDotNotable) {
				sb.append(((IDotNotable)collector_).getDotNote());
			} else {
				sb.append(collector_.getName());
			}
		} else {
			sb.append(StrHelper.NULL_STR);
		}
		
		if(sb.length() > 0)
			sb.append(".");

		// A name in dot notation (prefix.colNm) contributes only its second part.
		if(idf_ != null) {
			String nm = idf_.getName();
			// The check is indexOf > 0, so a name starting with a dot is kept whole. For example
			// "nav.colA" gives "colA", and "a.b.c" gives "b".
			if(nm.indexOf(".") > 0) {
				//  navNm + "." + colNm
				String[] items = nm.split("\\.");
				nm = items[1];
			}
			sb.append(nm);
		} else {
			sb.append(StrHelper.NULL_STR);
		}
		
		return sb.toString();
	}
}
