/*
 * Removes one table from its schema, along with every foreign key whose parent or child is that
 * table and each glyph of the table in its diagrams, and restores all of them on undo. Execute
 * records what it takes out in removedDiagramGlyphsMap and removedFks, and undo reads those
 * records back. Undo therefore needs execute to have run first, since both records start unset.
 * Duplicate passes the records on so the copy can undo the same removal.
 */
package com.seltatro.obdadex.command.idf;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.scene.input.KeyCode;

public class RemoveTableCmd extends Command {

	private final Database db;

	private final Table table;

	/**
	 * Maps a diagram name to the glyph taken out of that diagram; execute fills it, and undo uses
	 * the name to find the diagram again through db.
	 */
	private Map<String, TableGlyph> removedDiagramGlyphsMap;

	/**
	 * Holds the foreign keys removed by execute; it is null until execute runs.
	 */
	private List<ForeignKey> removedFks = null;

	private String cmdName;

	/**
	 * Instantiates a new remove table cmd.
	 *
	 * @param db the db
	 * @param table the table
	 */
	public RemoveTableCmd(Database db, Table table) {
		this.db = db;
		this.table = table;

		buildObject();
		setCommandChain(CommandChain.getInstance());
	}

	/**
	 * Used only by duplicate: it runs the public constructor and then overwrites the recorded
	 * state, so the copy can undo without executing.
	 */
	private RemoveTableCmd(Database db, Table table,
			Map<String, TableGlyph> removedDiagramGlyphsMap,
			List<ForeignKey> removedFks) {
		this(db, table);
		this.removedDiagramGlyphsMap = removedDiagramGlyphsMap;
		this.removedFks = removedFks;
	}

	private void buildObject() {
		this.cmdName = "Remove Table";

		setProps();
	}

	@Override
	public void execute() {
		String tableNm = table.getName();
		String tblDotNote = table.getDotNote();

		List<Diagram> effectedDiagrams = new ArrayList<>();

		//
		// remove table glyphs from the diagrams
		//
		removedDiagramGlyphsMap = new HashMap<String, TableGlyph>();
		// Each glyph is removed from its diagram's collector, and the diagram is kept so it can be
		// marked updated at the end.
		table.getTableGlyphs().forEach(tableGlyph -> {
            Diagram diagram = tableGlyph.getDiagram();
            removedDiagramGlyphsMap.put(diagram.getName(), tableGlyph);
            diagram.getDiagramCollector().removeTableGlyph(tableGlyph);
            effectedDiagrams.add(diagram);
        });

		removedFks = new ArrayList<ForeignKey>();

		// Dot notes are compared ignoring case, and a key whose parent and child are both this
		// table is added once, since either match is enough. All matching keys are gathered before
		// any is removed, so nothing is removed while getAllForeignKeys() is being iterated.
		for (ForeignKey fk : db.getAllForeignKeys()) {
			String parentDotNote = fk.getParentTable().getDotNote();
			String childDotNote = fk.getChildTable().getDotNote();

			if (parentDotNote.equalsIgnoreCase(tblDotNote)
					|| childDotNote.equalsIgnoreCase(tblDotNote)) {
				removedFks.add(fk);
			}
		}

		//
		// remove FKs referencing removed table
		//
		for (Iterator it = removedFks.iterator(); it.hasNext();) {
			ForeignKey fk = (ForeignKey) it.next();

			Table chdTbl = fk.getChildTable();
			// Each key is held by its child table, so it is removed from there.
			chdTbl.remove(ForeignKey.getClassName(), fk.getName());
		}

		//
		// remove the table itself
		//
		try {
			// A failure here is only logged: the glyph and key removals above stay done, and the
			// diagrams are still marked updated.
			Schema schema = table.getSchema();
			schema.remove(Table.getClassName(), tableNm);
		} catch (Exception e) {
			LogUtil.logErr("RemoveTableCmd.err: "
					+ e.getMessage());
		}

		// mark the affected diagrams as updated
		effectedDiagrams.forEach(diagram -> diagram.setIsUpdated(true));
	}

	@Override
	protected void undo() {
		// The table goes back into its schema before its keys and glyphs are restored.
		Schema schema = table.getSchema();
		schema.add(table);

		//
		// re-add all FKs
		//
		for (Iterator it = removedFks.iterator(); it.hasNext();) {
			ForeignKey fk = (ForeignKey) it.next();

			Table chdTbl = fk.getChdTbl();
			chdTbl.add(fk);
		}

		//
		// re-add all tableGlyphs to the diagrams they were in
		//
		Iterator it = removedDiagramGlyphsMap.keySet().iterator();
		while (it.hasNext()) {
			String diagramNm = (String) it.next();
			// Each diagram is found again by the name recorded in execute.
			Diagram diagram = db.getDiagram(diagramNm);
			TableGlyph glyph = removedDiagramGlyphsMap.get(diagramNm);
			diagram.getDiagramCollector().addGlyph(glyph);
		}
	} // undo

	@Override
	protected void setProps() {
		String display = getDoPrefix() + cmdName;

		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
		putValue(MNEMONIC_KEY, KeyCode.R);
	}

	@Override
	public Command duplicate() {
		Command cmdNew = new RemoveTableCmd(db, table, removedDiagramGlyphsMap,
				removedFks);
		cloneCommon(cmdNew);

		return cmdNew;
	}

}
