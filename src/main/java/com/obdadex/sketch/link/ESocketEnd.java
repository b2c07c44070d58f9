/*
 * Marks which end of a foreign-key link a socket or joint sits at.
 */
package com.obdadex.sketch.link;

public enum ESocketEnd {
	PARENT,
	CHILD
}
