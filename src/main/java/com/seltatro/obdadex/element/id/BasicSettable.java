package com.seltatro.obdadex.element.id;

/**
 * Holds one Identifiable, replaced by each set().
 */
public class BasicSettable implements Settable {
	
	// Holds a single Identifiable; get() ignores the class name.
	private Identifiable idf_ = null;
	
	public BasicSettable() {
		
	}

	public Identifiable get(String className) {
		return idf_;
	}

	public void set(Identifiable idf) {
		idf_ = idf;
	}

}
