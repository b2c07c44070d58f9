package com.seltatro.obdadex.metaData;

import com.seltatro.obdadex.element.db.Database;

import java.sql.SQLException;

/**
 * Reads the design of a connected server database: its schemas, tables,
 * columns, keys, indexes, views, procs, sequences and triggers.
 */
public interface IMetaDataCtrl {

	/**
	 * @return a new Database holding what the server holds.
	 * @throws SQLException when the server cannot be read.
	 */
	Database readDatabase() throws SQLException;
}
