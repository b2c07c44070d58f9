package com.seltatro.obdadex.command.prompt;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.naming.DbwNameBldrSvr;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.javafx.common.dialog.FxAlertUtils;

import java.util.ArrayList;

/**
 * Undoable command that lets the user fill in a new item in a dialog and adds it to a collector.
 * The items added this way are the indexes of a table (SetIndexCmdBldr): the dialog is the JavaFX
 * one (DialogConfig.INDEX); the editor of the Swing version is kept as given
 * (DummyJavaFxDataEditor stands for it). A cancelled dialog adds nothing.
 */
public class PromptCollectionAdd extends Command {
	private final Collector collector_;
	private final String mapNm_;
	private final DataEditor dataEditor_;
	private Identifiable newIdf_;
	private final String cmdName_;

	public PromptCollectionAdd(Collector collector, String mapNm, DataEditor dataEditor) {
		this(collector, mapNm, dataEditor, null);
	}

	private PromptCollectionAdd(Collector collector, String mapNm, DataEditor dataEditor, Identifiable newIdf) {
		// Any map name but Index's throws here, and so does duplicate, which runs this same
		// constructor.
		if (!Index.getClassName().equals(mapNm)) {
			throw new UnsupportedOperationException("PromptCollectionAdd has no dialog for: " + mapNm);
		}
		collector_ = collector;
		mapNm_ = mapNm;
		dataEditor_ = dataEditor;
		newIdf_ = newIdf;
		cmdName_ = "Add " + collector.getDisplayName(mapNm);
		setProps();
	}

	/**
	 * Shows the dialog on the first run; a redo adds the same item again without asking.
	 */
	@Override
	public void execute() {
		// Only the first run asks. A redo reuses the item from that run, or adds nothing if that
		// run left newIdf_ null.
		if (getState() == getStateDo()) {
			// A cancel gives null, so nothing is added and undo does nothing.
			newIdf_ = DialogConfig.INDEX.prompt(createIndex(), "Add", true).orElse(null);
		}
		if (newIdf_ != null) {
			ITestResult result = collector_.add(newIdf_);
			if (!result.getPassed()) {
				FxAlertUtils.showWarning(result);
				// Clearing newIdf_ keeps undo from removing an item that was never added, and
				// keeps a redo from trying again.
				newIdf_ = null;
			}
		}
	}

	/**
	 * A new index of the table, with no columns yet and a name of the usual form.
	 */
	private Index createIndex() {
		// collector_ must be a Table; any other collector throws ClassCastException here.
		Table table = (Table) collector_;
		Index index = new Index(Index.getClassName(), new ArrayList<>(), false, false);
		index.setTable(table);
		// The name is formed from the table and the new index, which has no columns yet.
		index.setName(DbwNameBldrSvr.instance().getIndexNameBldr().getFormedName(table, index));
		return index;
	}

	@Override
	protected void undo() {
		if (newIdf_ != null) {
			// Removes by name, so undo relies on the item still having the name it was added
			// under.
			collector_.remove(mapNm_, newIdf_.getName());
		}
	}

	@Override
	public Command duplicate() {
		// Carrying newIdf_ lets the copy redo with the same item instead of asking again.
		Command cmdNew = new PromptCollectionAdd(collector_, mapNm_, dataEditor_, newIdf_);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	@Override
	protected void setProps() {
		String display = getDoPrefix() + cmdName_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
