/*
 * A list of Identifiables that can be changed, together with an optional Collector; both can be
 * replaced through setters.
 */
package com.seltatro.obdadex.element.id;

import java.util.ArrayList;
import java.util.List;

public class IdentifiableGroup {
	private Collector collector;

	private List<Identifiable> identifiables = new ArrayList();

	public IdentifiableGroup() {
		
	}

	public IdentifiableGroup(Collector collector) {
		setCollector(collector);
	}

	public Collector getCollector() {
		return collector;
	}

	/**
	 * Declared final because the constructor calls it, so no subclass override can run on a
	 * half-built object.
	 */
	public final void setCollector(Collector collector) {
		this.collector = collector;
	}
	
	public void addIdentifiable(Identifiable identifiable) {
		identifiables.add(identifiable);
	}

	/**
	 * Returns the live list, so changes made through it show up in the group.
	 */
	public List<Identifiable> getIdentifiables() {
		return identifiables;
	}
	
	public void setIdentificiables(List<Identifiable> identificiables) {
		this.identifiables = identificiables;
	}

}
