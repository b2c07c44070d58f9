/*
 * Builds an undoable command that toggles one column's membership in a table's primary key. The
 * column name is removed if the key holds it and appended otherwise. A new key is named from the
 * table name and the resulting columns. The table's key is then replaced through a
 * property-setting command on the shared chain.
 */
package com.seltatro.obdadex.command.bldr.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.core.SetProperty;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.naming.DbwNameBldrSvr;
import com.seltatro.obdadex.element.naming.PkNameBldr;

import java.util.ArrayList;

@Deprecated
public class SetPkCmdBldr {
	private PrimaryKey pk;
	private Table table;
	private Column column;

	public Command getCommand(Table table, Column column) {
		pk = table.getPrimaryKey();
		this.table = table;
		this.column = column;
		return createCommand();
	}

	// Private

	private Command createCommand() {
		// Example: key columns [ID, CODE] and column CODE leave [ID], and column NAME gives [ID,
		// CODE, NAME]. With no key the list starts empty, so the column becomes the only key
		// column.
		ArrayList pkColNames = pk != null ? pk.getKeyColumnNames()
				: new ArrayList();
		addOrRemoveColNm(pkColNames);
		String newPkName = getNewPkNm(pkColNames);
		// Removing the last column leaves an empty list, so the table's key is set to null.
		PrimaryKey newPk = !pkColNames.isEmpty() ? new PrimaryKey(newPkName,
				pkColNames) : null;
		PrimaryKey oldPk = table.getPrimaryKey();

		Command cmd = new SetProperty(table, oldPk, newPk);
		cmd.setCommandChain(CommandChain.getInstance());

		return cmd;
	}

	private void addOrRemoveColNm(ArrayList pkColNames) {
		String colName = column.getName();
		boolean isColumnInPk = isColumnInPk();
		if (isColumnInPk)
			pkColNames.remove(colName);
		else
			pkColNames.add(colName);
	}

	private String getNewPkNm(ArrayList pkColNames) {
		PkNameBldr bldr = (PkNameBldr) DbwNameBldrSvr.instance().getNameBldr(
				"PkNameBldr");
		String newPkName = bldr.getFormedName(table.getName(), pkColNames);
		return newPkName;
	}

	private boolean isColumnInPk() {
		boolean isInPk = false;
		if (pk != null)
			isInPk = pk.containsColumnName(column.getName());
		return isInPk;
	}

}
