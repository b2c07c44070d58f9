package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.xml.DatabaseXmlCtrl;
import com.seltatro.obdadex.file.FileUseMgr;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.system.UserLookup;
import com.seltatro.obdadex.util.LogUtil;

import java.io.File;

/**
 * Saves the open design (DatabaseLookup) as a design file (DatabaseXmlCtrl). The design's file is
 * the one it was last saved to or opened from; autosave writes only to the file of the design it
 * belongs to, so a design opened or created since is never written over another's file.
 */
public final class SaveDatabase {
	/**
	 * Null until a design is opened from a file or saved to one.
	 */
	private static File file__ = null;
	/** The design file__ belongs to. */
	private static Database db__ = null;

	private SaveDatabase() {
	}

	/**
	 * Called after every command: writes the open design to its file, if it has one. A failed
	 * save is logged.
	 */
	public static void checkAutoSave() {
		Database db = DatabaseLookup.getDatabase();
		// The identity check skips autosave when the open design is not the one the file was set
		// for, such as a design made after an open.
		if (file__ != null && db != null && db == db__) {
			try {
				DatabaseXmlCtrl.save(db, file__);
			} catch (Exception e) {
				LogUtil.exception("SaveDatabase: the autosave to " + file__ + " failed", e);
			}
		}
	}

	/**
	 * The file of the open design, or null while it has none (a new design).
	 */
	public static File getFile() {
		// Same identity check as autosave: any other design reports no file, so Save falls back to
		// Save As.
		return (db__ != null && db__ == DatabaseLookup.getDatabase()) ? file__ : null;
	}

	/**
	 * Writes the open design to the file, which becomes its file.
	 */
	public static void saveAs(File file) throws Exception {
		// setFile runs only after the write succeeds, so a failed write keeps the old file.
		DatabaseXmlCtrl.save(DatabaseLookup.getDatabase(), file);
		setFile(file);
	}

	/**
	 * Makes the file that of the open design (after it was opened from it or saved to it) and
	 * puts it first in the user's recent designs.
	 */
	public static void setFile(File file) {
		// The recent designs' menu entries show the file's folder, so the path is kept whole.
		file__ = file.getAbsoluteFile();
		// The file belongs to the design open now, so callers set the open design before calling
		// this.
		db__ = DatabaseLookup.getDatabase();
		UserLookup.getUser().getFileUseMgr().addRecentFile(FileUseMgr.DATABASE_KEY, file__, true);
	}
}
