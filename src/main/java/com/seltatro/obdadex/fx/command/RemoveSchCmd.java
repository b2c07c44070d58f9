/*
 * Removes a schema from a database as an undoable command, first taking out of each of the
 * database's diagrams the glyphs whose names start with the schema name and a dot. The schema is
 * set either by setIdfDotNote on an instance built from a database, or by the private constructor
 * that duplicate uses. execute records the removed glyphs per diagram name. undo uses that record
 * to re-add the schema and put each glyph back. A yes/no confirmation is shown first unless
 * setShowWarning(false) was called.
 */
package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.idf.ISpecificIdfRemoveCmd;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.scene.input.KeyCode;

public class RemoveSchCmd extends Command implements ISpecificIdfRemoveCmd
{
	//	fields
	private Database db_;
	private Schema schema_;
	private String cmdName_;
	/**
	 * Maps a diagram name to the list of TableGlyph objects taken from that diagram. It stays null
	 * on a fresh instance until execute gets past the confirmation, and undo relies on that null.
	 */
	private Map removeGlyphsMap_;
	private boolean showWarning_;


	public RemoveSchCmd(Database db)
	{
		super();
		removeGlyphsMap_ = null;
		showWarning_ = true;
		db_ = db;
	}

	/**
	 * The copy is given the source's map reference, so both commands see the same recorded glyphs.
	 */
	private RemoveSchCmd(Database db, Schema schema, Map removeGlyphsMap, boolean showWarning)
	{
		this(db);
		schema_ = schema;
		removeGlyphsMap_ = removeGlyphsMap;
		setShowWarning(showWarning);
		buildObject();
	}

	public void setIdfDotNote(String dotNote)
	{
		// If this lookup yields null, execute later logs an error and returns without removing
		// anything.
		schema_ = db_.getSchema(dotNote);
		buildObject();
	}

	public String getIdfName()
	{
		if (schema_ != null)
			return schema_.getName();
		else
			return "RemoveSchCmd.err: IdfName is not set.";
	}

	public void setShowWarning(boolean show) {
		showWarning_ = show;
	}

	public boolean getShowWarning() {
		return showWarning_;
	}

	private void buildObject()
	{
		cmdName_ = "Remove Schema";
		setProps();
	}

	public Command duplicate()
	{
		Command cmdNew = new RemoveSchCmd(db_, schema_, removeGlyphsMap_, getShowWarning());
		cloneCommon(cmdNew);

		return cmdNew;
	}

	public void execute()
	{
		if (schema_ == null)
		{
			LogUtil.logErr("RemoveSchCmd.err: idfName not set.");
			return;
		}

		boolean yesHit = true;
		if (getShowWarning()) {
			// The returned choice decides whether removal goes on; with the warning off, yesHit
			// stays true and nothing is shown.
			yesHit = GuiMessageHelper.showYesNoMsg(null, "Confirm - Remove Schema",
					"Removing a schema will remove dependent diagram glyphs. Continue?");
		}
		if (!yesHit) {
			return;
		}

		//	remove glyphs
		String schNm= schema_.getName();
		// For example, schema "sales" gives the prefix "sales.", which matches "sales.orders" but
		// not "salesx.orders"; the dot keeps schemas that share leading letters apart.
		String searchPrefix = schNm + ".";

		// A new map on each run, so it holds only the latest removal.
		removeGlyphsMap_ = new HashMap();
		Diagram diagram;
		List removeGlyphs;
		List glyphNms;
		TableGlyph glyph;
		for (Iterator itDia = db_.getDiagrams().iterator(); itDia.hasNext();)
		{
			 diagram = (Diagram) itDia.next();
			removeGlyphs = new ArrayList();
			glyphNms = diagram.getGlyphNames();

			String glyNm;
			for (Iterator itGlyNms = glyphNms.iterator(); itGlyNms.hasNext();)
			{
				glyNm = (String) itGlyNms.next();
				// An indexOf result of 0 means the name starts with the prefix.
				if (glyNm.indexOf(searchPrefix) == 0)
				{	//	found a match
					glyph = (TableGlyph) diagram.getGlyph(glyNm);
					removeGlyphs.add(glyph);
					diagram.removeGlyph(glyNm);
				}
			}

			// Only diagrams that lost glyphs get an entry, so undo touches no other diagram.
			if (!removeGlyphs.isEmpty())
				removeGlyphsMap_.put(diagram.getName(), removeGlyphs);
		}

		try
		{
			// Runs after the glyph removals; an exception is logged and not rethrown, and the
			// removals above stay in place.
			db_.remove(schema_.getMapName(), schNm);
		}
		catch (Exception e)
		{	//	not expected
			LogUtil.logErr("RemoveSchCmd.err: " + e.getMessage());
		}
	}

	protected void setProps()
	{
		//	TODO i18n
		String display = getDoPrefix() + cmdName_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
		putValue(MNEMONIC_KEY, KeyCode.R);
	}

	protected void undo()
	{
		// A declined removal removed nothing and left no glyph map, so there is nothing to put back.
		if (removeGlyphsMap_ == null)
			return;

		// The schema is re-added before its glyphs are restored.
		db_.add(schema_);

		//	replace the glyphs that were removed in a particular diagram
		for (Iterator itDia = removeGlyphsMap_.keySet().iterator(); itDia.hasNext();)
		{
			String diagramNm = (String) itDia.next();
			// Diagrams are looked up again by the names recorded in execute.
			Diagram diagram = db_.getDiagram(diagramNm);
			List removeGlyphs = (List) removeGlyphsMap_.get(diagramNm);
			for (Iterator itGly = removeGlyphs.iterator(); itGly.hasNext();)
			{
				TableGlyph glyph = (TableGlyph) itGly.next();
				// Each glyph is put back through the diagram's collector.
				diagram.getDiagramCollector().addGlyph(glyph);
			}
		}
	}
}
