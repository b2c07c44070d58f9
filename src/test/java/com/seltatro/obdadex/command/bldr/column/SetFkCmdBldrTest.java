package com.seltatro.obdadex.command.bldr.column;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;

import org.junit.jupiter.api.Test;

class SetFkCmdBldrTest {
	/**
	 * A column that already has a foreign key gets the command that edits the key, in the history.
	 */
	@Test
	void aColumnWithAKeyGetsItsEditCommand() {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		Table employee = db.getTableFromDotNote("Company.Employee");
		// DepartmentId already has a foreign key in the sample design. The first argument is
		// passed as null.
		Command cmd = new SetFkCmdBldr().getCommand(null, employee, employee.getColumn("DepartmentId"));
		// The command must record to the shared chain so that undo sees it.
		assertSame(CommandChain.getInstance(), cmd.getCommandChain());
	}
}
