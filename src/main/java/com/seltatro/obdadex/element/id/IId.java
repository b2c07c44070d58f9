package com.seltatro.obdadex.element.id;

/**
 * A numeric id with a native and a display name.
 */
public interface IId {
	public int getId();
	
	// the name used for 'non native' purposes - displays and stuff, like field names, etc.
	public String getDisplayName();
	
	public String getName();
}
