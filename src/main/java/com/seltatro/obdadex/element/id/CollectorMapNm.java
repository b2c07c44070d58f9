/*
 * Pairs a Collector with a map name. getDotNote gives the collector's name, a dot, and that
 * collector's plural display name for the map name.
 */
package com.seltatro.obdadex.element.id;

public class CollectorMapNm {

	private Collector collector_;
	private String mapNm_;
	
	public CollectorMapNm(Collector collector, String mapNm) {
		collector_ = collector;
		mapNm_ = mapNm;
	}
	
	public Collector getCollector() {
		return collector_;
	}
	
	public String getMapNm() {
		return mapNm_;
	}
	
	public String getDotNote() {
		String dotNote = collector_.getName() + "." +
						collector_.getDisplayPlural(mapNm_);
		return dotNote;
	}
}
