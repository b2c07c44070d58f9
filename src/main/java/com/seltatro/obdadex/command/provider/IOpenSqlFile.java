package com.seltatro.obdadex.command.provider;

import com.seltatro.obdadex.element.db.SqlText;

/** Get an opened dialog containing the sql text of a sql element. */
public interface IOpenSqlFile {
	/**
	 * The passed element supplies the sql text shown; the implementer owns opening the editor.
	 */
	public void openEditor(SqlText sqlElm);	
}
