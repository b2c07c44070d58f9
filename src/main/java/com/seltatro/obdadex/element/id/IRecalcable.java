package com.seltatro.obdadex.element.id;

/**
 * Lets an Idf refresh derived values after a change.
 */
public interface IRecalcable {
	
	// Called when anything which touches the Idf is changed, so that it can be recalculated.
	public void recalculate();

}
