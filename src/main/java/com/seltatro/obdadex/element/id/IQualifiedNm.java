package com.seltatro.obdadex.element.id;

// If this object has a FQN, then there should be an interface
// to get that FQN.
public interface IQualifiedNm {
	
	/**
	 * Returns the fully qualified name.
	 */
	public String getQN();

}
