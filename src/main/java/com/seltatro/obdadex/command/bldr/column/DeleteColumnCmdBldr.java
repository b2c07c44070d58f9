/*
 * Builds the command that removes one column from a table: a removal from the table's collection
 * named by the column type key, picking the column by its name, attached to the shared command
 * chain.
 */
package com.seltatro.obdadex.command.bldr.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.RemoveFromCollector;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;

public class DeleteColumnCmdBldr {
	private Table table;
	private Column column;

	/**
	 * Key passed to the removal command as the name of the table's column collection.
	 */
	public static final String MAP_NM = Column.getClassName();

	public Command getCommand(Table table, Column column) {
		this.table = table;
		this.column = column;
		return createCommand();
	}

	// Private

	private Command createCommand() {
		Command cmd = new RemoveFromCollector(table, MAP_NM, column.getName());
		cmd.setCommandChain(CommandChain.getInstance());

		return cmd;
	}
}
