package com.seltatro.obdadex.element.naming;

/**
 * Hands out the name builders by their key, e.g. "PkNameBldr".
 */
public interface INameBldrSvr {

	/**
	 * The caller casts the builder to the class of the key, e.g. PkNameBldr.
	 */
	public Object getNameBldr(String key);
}
