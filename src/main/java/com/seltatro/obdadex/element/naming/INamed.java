package com.seltatro.obdadex.element.naming;

/**
 * Anything that carries a name.
 */
public interface INamed {
	/**
	 * NamedList matches names with equals, so case counts.
	 */
	public String getName();

	public void setName(String name);
}
