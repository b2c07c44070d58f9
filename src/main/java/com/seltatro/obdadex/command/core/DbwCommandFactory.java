/*
 * Static factory for foreign-key commands. Editing builds a collection-update prompt on the key
 * within the table that collects it. Removal builds a remove prompt that names the key by its type
 * key and name within the child table, with its icon optionally hidden.
 */
package com.seltatro.obdadex.command.core;

import com.seltatro.obdadex.command.prompt.PromptCollectionRemove;
import com.seltatro.obdadex.command.prompt.PromptCollectionUpdate;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;

public class DbwCommandFactory{

	public static Command getEditFkCmd(Database db, Table parentTable,
			ForeignKey fk){

		DataEditor dataEditor = null;

		// The key belongs to its child table, which is its collector.
		Command editCommand = new PromptCollectionUpdate(fk.getCollector(), fk,
				dataEditor);
		return editCommand;
	}

	public static Command getRemoveFkCmd(Table childTable, ForeignKey fk,
			boolean hideIcon){
		PromptCollectionRemove promptCollectionRemove = new PromptCollectionRemove(
				childTable, ForeignKey.getClassName(), fk.getName());
		promptCollectionRemove.hideIcon(hideIcon);
		return promptCollectionRemove;
	}

	public static Action getSortColumnCmd(Table table){
		return null;
	}


}
