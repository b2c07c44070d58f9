/*
 * Numeric id with a name and a display name, exposed only through getters. The two-argument
 * constructor reuses the name as the display name, and construction rejects a null for either
 * string through checkInput.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.util.StrHelper;

public final class BasicId implements IId {
	
	private String name_;
	private String displayName_;
	private int id_;

	public BasicId(int id, String name) {
		this(id, name, name);
	}
	
	public BasicId(int id, String name, String displayName) {
		id_ = id;
		name_ = name;
		displayName_ = displayName;
		// Runs after all three fields are assigned, because checkInput reads the fields rather
		// than the arguments.
		this.checkInput();
	}
	
	private void checkInput() {
		if(name_ == null)
			StrHelper.throwProgExcept("BasicId.name can not be null");
		
		if (displayName_ == null)
			StrHelper.throwProgExcept("BasicId.displayName can not be null");
	}
	
	/**
	 * Equality uses only the numeric id; name and display name are ignored. hashCode is
	 * derived from the same id to match.
	 */
	public boolean equals(Object o) {
		if(o == null)
			return false;
		
		if(o == this)
			return true;
		
		if( !(o instanceof BasicId))
			return false;
		
		BasicId other = (BasicId)o;
		
		if (other.getId() != this.getId())
			return false;
		
		return true;
	}
	
	public int hashCode() {
		return id_;
	}
	
	public String getDisplayName() {
		return displayName_;
	}

	public int getId() {
		return id_;
	}

	public String getName() {
		return name_;
	}

	/**
	 * Gives the display name, so with the three-argument constructor the text shown can differ
	 * from getName.
	 */
	public String toString() {
		return this.getDisplayName();
	}
}
