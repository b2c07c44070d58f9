/*
 * A named group of IIds, with an abbreviation and a display name, keyed by each id's name. The
 * list constructor fills the map from a raw list and accepts only IId elements. After that,
 * callers add, remove or look up ids by name.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class IdGroup {
	
	private String name_;
	private String displayName_;
	private String abbr_;
	
	/**
	 * Keyed by IId name only, so two ids with the same name leave only the last one added,
	 * whatever their numeric ids.
	 */
	private Map idsMap_;
	
	public IdGroup(String name, String abbr, String displayName) {
		this(name, abbr, displayName, new ArrayList());
	}
	
	public IdGroup(String name, String abbr, String displayName, List ids) {
		name_ = name; 
		abbr_ = abbr;
		displayName_ = displayName;

		this.buildIdMap(ids);
		
	}
	
	private void buildIdMap(List ids) {
		// clearIds is what creates the map, so it must run before any put, and the constructor
		// depends on it for that.
		this.clearIds();
		for(Iterator it = ids.iterator(); it.hasNext(); ) {
			Object obj = it.next();
			if (obj instanceof IId) {
				IId iId = (IId)obj;
				idsMap_.put(iId.getName(), iId);
			} else {
				// Any element that is not an IId stops construction through throwProgExcept, and
				// the message names the element's class.
				StrHelper.throwProgExcept("Expected IIds only, found: " + obj.getClass().getName());
			}
		}				
	}

	public String getDisplayName() {
		return displayName_;
	}
	
	public String getName() {
		return name_;
	}
	
	public String getAbbr() {
		return abbr_;
	}
	
	public void addId(IId id) {
		idsMap_.put(id.getName(), id);
	}
	
	public void clearIds() {
		idsMap_ = new HashMap();
	}
	
	public void removeId(String idName) {
		idsMap_.remove(idName);
	}
	
	public IId getId(String idName) {
		return (IId) idsMap_.get(idName);
	}
	
	public List getIds() {
		// Returns a new list in HashMap order. Changing that list leaves the group untouched, and
		// its order does not follow insertion.
		return new ArrayList(idsMap_.values());
	}
	
	public int getIdCount() {
		return idsMap_.size();
	}

}
