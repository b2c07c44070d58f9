package com.seltatro.obdadex.element.id;

/**
 * This is an optional interface the Identifiables should implement.
 * 
 */
public interface IIdfAsIs {

	/**
	 * @return Returns the same Idf as the Idf which implements this interface.
	 * This Idf is 'same as is' and is NOT get/appended with any nmPrefix.
	 */
	Identifiable getIdfAsIs();
	/**
	 * Collector holding the as-is Idf.
	 */
	Collector getCollector();
}
