package com.seltatro.obdadex.command.bldr.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.DbwCommandFactory;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.command.PromptQuickFk;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.system.DatabaseLookup;

import java.util.List;

/**
 * Builds the command run when a column is marked as a foreign key: with no existing key it prompts
 * for a quick key, otherwise it edits the key.
 */
public class SetFkCmdBldr {
	private Table table;
	private Column column;
	private Diagram diagram;

	public static final String MAP_NM = ForeignKey.getClassName();

	public Command getCommand(Diagram diagram, Table table, Column column) {
		this.table = table;
		this.column = column;
		this.diagram = diagram;
		return createCommand();
	}

	// Private

	private Command createCommand() {
		List<ForeignKey> fks = table.getFksForColumn(column);
		boolean hasForeignKey = !fks.isEmpty();
		Database db = DatabaseLookup.getDatabase();
		// Only the first foreign key on the column is considered when several exist.
		ForeignKey oldFk = hasForeignKey ? fks.get(0) : null;
		Command cmd = null;

		if (hasForeignKey) {
			cmd = DbwCommandFactory.getEditFkCmd(db, oldFk.getParentTable(), oldFk);
			cmd.setCommandChain(AppOLD.getCommandChain());

		} else {
			// The prompt command is returned without a chain being set on it here.
			cmd = new PromptQuickFk(AppOLD.getUser(), db, diagram, table);
		}

		return cmd;
	}

}
