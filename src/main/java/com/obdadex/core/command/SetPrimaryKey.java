package com.obdadex.core.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.naming.DbwNameBldrSvr;
import com.seltatro.obdadex.element.naming.PkNameBldr;

import java.util.ArrayList;

/**
 * Undoable command that puts a column into its table's primary key, at the end, or takes it out
 * when it is in. Taking out the last column leaves the table without a primary key; a new key is
 * named by PkNameBldr.
 */
public final class SetPrimaryKey extends Command {
	private final Table table;
	private final PrimaryKey oldPk;
	private final PrimaryKey newPk;

	public SetPrimaryKey(Table table, Column column) {
		// Both keys are fixed here, the current one read first. Execute and undo only swap them
		// and never look at the column again.
		this(table, table.getPrimaryKey(), getToggledPk(table, column));
	}

	private SetPrimaryKey(Table table, PrimaryKey oldPk, PrimaryKey newPk) {
		this.table = table;
		this.oldPk = oldPk;
		this.newPk = newPk;
		setProps();
	}

	/**
	 * Returns null when the toggle leaves no columns, e.g. when the column is taken out of a
	 * one-column key. An existing key keeps its name. Only a table without a key gets a new name,
	 * formed from the table name and the key's columns.
	 */
	private static PrimaryKey getToggledPk(Table table, Column column) {
		PrimaryKey pk = table.getPrimaryKey();
		ArrayList<String> colNms = (pk != null) ? pk.getKeyColumnNames() : new ArrayList<>();
		if (pk != null && pk.containsColumnName(column.getName())) {
			colNms.remove(pk.getColumnPos(column.getName()));
		} else {
			// The column goes last, after any columns already in the key.
			colNms.add(column.getName());
		}
		if (colNms.isEmpty()) {
			return null;
		}
		String pkNm = (pk != null) ? pk.getName()
				: ((PkNameBldr) DbwNameBldrSvr.instance().getNameBldr("PkNameBldr")).getFormedName(table.getName(), colNms);
		return new PrimaryKey(pkNm, colNms);
	}

	@Override
	public void execute() {
		this.table.setPrimaryKey(this.newPk);
	}

	@Override
	protected void undo() {
		this.table.setPrimaryKey(this.oldPk);
	}

	@Override
	public Command duplicate() {
		// The copy sets the same two keys, whatever key the table has when it runs.
		Command cmdNew = new SetPrimaryKey(this.table, this.oldPk, this.newPk);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	@Override
	protected void setProps() {
		String display = getDoPrefix() + "Set Primary Key of " + this.table.getName();
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
