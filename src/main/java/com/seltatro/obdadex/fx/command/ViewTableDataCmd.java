/*
 * Shows the data of one table by running ShowTableDataTC when executed. It changes no model state.
 * Its display name comes from the common resource key "table.data.view", and its mnemonic is V.
 */
package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.command.table.ShowTableDataTC;
import com.seltatro.obdadex.util.ResMgr;

import javafx.scene.input.KeyCode;

/**
 * Command that opens the table's data window (ShowTableDataTC); its undo is empty.
 */
public final class ViewTableDataCmd  extends Command
{
	//	fields
	private Table table_;
	private String name_;


	public ViewTableDataCmd(Table table)
	{
		super();
		// The name must be read before setProps, which builds the display text from it.
		name_ = ResMgr.getCommonValue("table.data.view");

		table_ = table;
		setProps();
	}

	public Command duplicate()
	{
		Command cmdNew = new ViewTableDataCmd(table_);
		cloneCommon(cmdNew);

		return cmdNew;
	}

	public void execute()
	{
		// A new ShowTableDataTC is created on every execution, so each run starts from the current
		// table.
		new ShowTableDataTC(table_).actionPerformed();
	}

	protected void setProps()
	{
		//	TODO i18n
		String display = getDoPrefix() + name_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
		putValue(MNEMONIC_KEY, KeyCode.V);
	}

	protected void undo() { /* n/a */ }
}
