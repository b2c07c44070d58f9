/*
 * IdfIdStore uses the name this supplies as its key in place of getName.
 */
package com.seltatro.obdadex.element.id;

public interface IUniqueNm {
	
	public String getUniqueNm();

}
