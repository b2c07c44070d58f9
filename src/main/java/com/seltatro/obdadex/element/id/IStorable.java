package com.seltatro.obdadex.element.id;

/**
 * Storage name is used as a collection key.
 */
public interface IStorable {		
	// Storage name is used when storing in a List or Map etc. So it must be unique within that object. 
	public String getStorageName();
}
