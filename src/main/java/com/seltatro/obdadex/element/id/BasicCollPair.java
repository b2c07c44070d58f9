/*
 * Pairs a server-side and a design-side Collector, and getClz gives the design collector's map
 * name, falling back to the server collector when the design side is null.
 */
package com.seltatro.obdadex.element.id;

public class BasicCollPair implements ICollPair {

	private Collector svrColl_;
	private Collector designColl_;
	
	public BasicCollPair(Collector svrColl, Collector designColl) {
		svrColl_ = svrColl;
		designColl_ = designColl;
	}
	
	public Collector getDesignColl() {
		return designColl_;
	}

	public Collector getSvrColl() {
		return svrColl_;
	}

	public String getClz() {
		return getNotNullColl().getMapName();
	}
	
	private Collector getNotNullColl() {
		if(designColl_ != null)
			return designColl_;
		else
			return svrColl_;
	}
}
