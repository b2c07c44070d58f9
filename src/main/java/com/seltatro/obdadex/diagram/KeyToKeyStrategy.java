package com.seltatro.obdadex.diagram;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Element;

/**
 * Link strategy that joins the key columns of the parent and child tables: each foreign key link
 * lays out its own lines between the two tables' boxes.
 */
public class KeyToKeyStrategy implements LinkStrategy {
	public static final String XML_NM = "KeyToKeyStrategy";
	public static final int STRATEGY_ID = 2;

	private final Database db;
	private Diagram diagram;

	/**
	 * @param db the design whose foreign keys the links show
	 */
	public KeyToKeyStrategy(Database db) {
		this.db = db;
	}

	/**
	 * Lays out every foreign key link in the list again; other links are kept as they are.
	 */
	@Override
	public NamedList updateLinks(NamedList links) {
		// Only foreign key links are laid out again. Other entries pass through untouched.
		for (INamed link : links) {
			if (link instanceof ForeignKeyGlyph) {
				((ForeignKeyGlyph) link).refresh();
			}
		}
		// The glyphs are refreshed in place, and a new list holding the same links is returned.
		return new NamedList(links);
	}

	@Override
	public String getName() {
		return XML_NM;
	}

	@Override
	public int getStrategyId() {
		return STRATEGY_ID;
	}

	@Override
	public boolean getAreLinksMovable() {
		// Links follow their tables, as ForeignKeyGlyph.move does nothing.
		return false;
	}

	@Override
	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	@Override
	public Diagram getDiagram() {
		return diagram;
	}

	@Override
	public Element asXmlElement() {
		// Only the strategy's name is written. Neither db nor the diagram is part of the element.
		return XmlHelper.createElementSimple(XmlHelper.getNewDocument(), LinkStrategy.XML_LINK_STRATEGY, getName());
	}
}
