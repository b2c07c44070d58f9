package com.seltatro.obdadex.element.id;

/**
 * Server and design versions of one item; either side may be absent.
 */
public interface IIdfPair {
	
	public boolean getWasRenamed(boolean caseSens);
	
	public String getName();
	
	public boolean getHasNull();
	
	// This is a flag which indicates the pair was transferred from one DB to another.
	public boolean getWasTransferred(); 
	
	/**
	 * @return The map name of the class of the pair's items
	 */
	public String getClz();
	
	public Identifiable getSvrIdf();
	public Identifiable getDesignIdf();
	
	/**
	 * @return A 'pretty' display version of the class (tab) name is returned, and will be used when 
	 * this and other similar objs are displayed in a list.
	 */
	public String getDisplayClzNm();
	
	/**
	 * @return A 'pretty' plural display version of the class (tab) name.
	 */
	public String getDisplayClzPlural();
}
