/*
 * Exposes a server Collector, a design Collector and one class map name for the pair.
 */
package com.seltatro.obdadex.element.id;

public interface ICollPair {
	public Collector getSvrColl();
	public Collector getDesignColl();
	public String getClz();
}
