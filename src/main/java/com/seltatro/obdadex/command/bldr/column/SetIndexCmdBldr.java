/*
 * Builds the command for indexing a column. If the table already has an index covering the column,
 * it returns a collection-update prompt command on that index; otherwise it returns a
 * collection-add prompt command for a new index in the table. Both get a placeholder data editor
 * and the shared command chain.
 */
package com.seltatro.obdadex.command.bldr.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.prompt.PromptCollectionAdd;
import com.seltatro.obdadex.command.prompt.PromptCollectionUpdate;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.command.DummyJavaFxDataEditor;

import java.util.List;

public class SetIndexCmdBldr {
	private Table table;
	private Column column;
	
	public static final String MAP_NM = Index.getClassName();

	public Command getCommand(Table table, Column column){
		this.table = table;
		this.column = column;
		return createCommand();
	}

	// Private

	private Command createCommand(){
		List<Index> indexes = table.getIndexesForColumn(column);
		boolean hasIndex = !indexes.isEmpty();
		Command cmd;
		if (hasIndex){
			// With several matching indexes, only the first one is edited.
			Index oldIndex = indexes.get(0);
			cmd = new PromptCollectionUpdate(table, oldIndex, new DummyJavaFxDataEditor());
		} else {
			cmd = new PromptCollectionAdd(table, MAP_NM, new DummyJavaFxDataEditor());
		}
		cmd.setCommandChain(CommandChain.getInstance());

		return cmd;
	}

}
