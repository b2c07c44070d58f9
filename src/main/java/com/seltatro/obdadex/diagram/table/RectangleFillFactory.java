/*
 * Keeps one eagerly created registry of rectangle fills keyed by their names, and picks a fill by
 * name, by user option or by default. getBestGuessRectangleFill layers two lookups: first the fill
 * named by the current user's diagram option, then the default.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.element.option.TextOption;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.sketch.glyph.rect.fill.BasicRectangleFill;
import com.seltatro.obdadex.sketch.glyph.rect.fill.HeaderFooterFill;
import com.seltatro.obdadex.sketch.glyph.rect.fill.IRectangleFill;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public final class RectangleFillFactory {

	private static RectangleFillFactory instance = new RectangleFillFactory();
	/**
	 * A TreeMap, so getRectangleFills lists fills sorted by name; a second fill with the same name
	 * replaces the first.
	 */
	private Map<String, IRectangleFill> rectangleFills;
	
	private RectangleFillFactory() {
		init();
	}
	
	public static RectangleFillFactory getInstance() {
		return instance;
	}
	
	public ArrayList<IRectangleFill> getRectangleFills() {
		return new ArrayList<IRectangleFill>(rectangleFills.values());
	}
	
	/**
	 * Returns null for a name that no registered fill has.
	 */
	public IRectangleFill getRectangleFill(String name) {
		return rectangleFills.get(name);
	}

	private void init() {
		rectangleFills = new TreeMap<String, IRectangleFill>();
		addRectangleFill(new BasicRectangleFill());
		addRectangleFill(new HeaderFooterFill());
	}

	public IRectangleFill getDefaultRectangleFill() {
		return getRectangleFill("HeaderFooterFill");
	}
	
	public IRectangleFill getOptionMgrRectangleFill() {
		DbUser user = AppOLD.getUser();
		OptionMgr optMgr = user.getOptionMgr("diagram.option.mgr");			
		TextOption rectangleFillOption = optMgr.getTextOption("diagram.db.table.rectangle.fill");
		// An option naming an unregistered fill gives null here, not the default;
		// getBestGuessRectangleFill handles that case.
		if (rectangleFillOption != null) {
			return getRectangleFill(rectangleFillOption.getValue());
		}
		return getDefaultRectangleFill();
	}
	
	public IRectangleFill getBestGuessRectangleFill() {
		IRectangleFill guessRectangleFill = getOptionMgrRectangleFill();
		if (guessRectangleFill == null) {
			guessRectangleFill = getDefaultRectangleFill();
		}
		return guessRectangleFill;
	}
	
	private void addRectangleFill(IRectangleFill fill) {
		rectangleFills.put(fill.getName(), fill);
	}
	
	
}
