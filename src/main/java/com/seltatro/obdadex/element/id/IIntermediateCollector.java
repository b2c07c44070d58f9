/*
 * Gives access to a parent Collector through getSuperCollector.
 */
package com.seltatro.obdadex.element.id;

public interface IIntermediateCollector {	
	public Collector getSuperCollector();
}
