/*
 * Exercises Edit > Undo and Redo against the command chain, with the app started on the stage
 * TestFX supplies. Each test installs the sample design through AppOLD.setDb and changes it
 * through CommandChain or a command builder. It then fires the menu items and compares the whole
 * design as saved XML text, so a difference anywhere in the file fails the check. Menu items are
 * found through FileMenuCtrlTest.menuItem.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.command.bldr.column.DeleteColumnCmdBldr;
import com.seltatro.obdadex.command.core.Action;
import com.seltatro.obdadex.command.core.ActionCmd;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.xml.DatabaseXmlCtrl;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.security.AppOLD;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;

import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class EditMenuCtrlTest {
	@TempDir
	Path dir_;

	@Start
	void start(Stage stage) throws Exception {
		new ObdaDexApp().start(stage);
	}

	/**
	 * Renaming a column that a key and a foreign key use, then Edit > Undo and Redo: the design
	 * is as before and as after, and each item is enabled only while it has something to do.
	 * Another design clears the history.
	 */
	@Test
	void undoAndRedoRestoreTheDesign(FxRobot robot) throws Exception {
		// The items are fetched once; their disabled state is read live after each step.
		MenuItem undo = FileMenuCtrlTest.menuItem(robot, "undoItem");
		MenuItem redo = FileMenuCtrlTest.menuItem(robot, "redoItem");
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		// Setting the design touches the UI, so it runs on the FX thread; a newly set design
		// starts with an empty history, so both items are disabled.
		robot.interact(() -> AppOLD.setDb(db));
		assertTrue(undo.isDisable() && redo.isDisable());
		String before = snapshot(db);

		Table employee = db.getTableFromDotNote("Company.Employee");
		// DepartmentId is replaced by a new DeptId column, which the key and foreign key that use
		// it must follow.
		robot.interact(() -> CommandChain.getInstance().execute(new UpdateInCollector(employee,
				employee.getColumn("DepartmentId"), new Column("DeptId", Types.INTEGER, null, false))));
		String after = snapshot(db);
		assertNotEquals(before, after);
		assertFalse(undo.isDisable());

		robot.interact(undo::fire);
		assertEquals(before, snapshot(db));
		assertTrue(undo.isDisable());
		assertFalse(redo.isDisable());

		robot.interact(redo::fire);
		assertEquals(after, snapshot(db));
		assertFalse(undo.isDisable());
		assertTrue(redo.isDisable());

		// Installing another design empties the history, which disables Undo again.
		robot.interact(() -> AppOLD.setDb(new Database("other")));
		assertTrue(undo.isDisable());
	}

	/**
	 * A middle column removed, then Edit > Undo: the column is back in its place.
	 */
	@Test
	void undoOfAColumnRemovedKeepsItsPlace(FxRobot robot) throws Exception {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		robot.interact(() -> AppOLD.setDb(db));
		Table employee = db.getTableFromDotNote("Company.Employee");
		String before = snapshot(db);

		// Index 1 is the second column, so undo must restore its position, not only its presence;
		// the builder's command has to record itself in the chain for the menu undo to reach it.
		robot.interact(() -> new DeleteColumnCmdBldr().getCommand(employee, employee.getColumns().get(1)).actionPerformed());
		assertNotEquals(before, snapshot(db));
		robot.interact(FileMenuCtrlTest.menuItem(robot, "undoItem")::fire);
		assertEquals(before, snapshot(db));
	}

	/**
	 * An action run through the chain after a rename cannot be undone: the first Edit > Undo steps
	 * over it and the second undoes the rename.
	 */
	@Test
	void undoStepsOverAnAction(FxRobot robot) throws Exception {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		robot.interact(() -> AppOLD.setDb(db));
		Table employee = db.getTableFromDotNote("Company.Employee");
		String before = snapshot(db);
		// An action whose run does nothing, so it leaves the saved design unchanged.
		Action action = new Action() {
			public void actionPerformed(Object e) {}
			public String getName() { return "Nothing"; }
			public String getShortDescription() { return ""; }
			public String getLongDescription() { return ""; }
		};
		// Both commands run in one FX turn, so the action sits on top of the rename in the
		// history.
		robot.interact(() -> {
			CommandChain.getInstance().execute(new UpdateInCollector(employee,
					employee.getColumn("DepartmentId"), new Column("DeptId", Types.INTEGER, null, false)));
			CommandChain.getInstance().execute(new ActionCmd(action));
		});

		MenuItem undo = FileMenuCtrlTest.menuItem(robot, "undoItem");
		// The first fire passes over the action without changing the design; the second undoes the
		// rename.
		robot.interact(undo::fire);
		robot.interact(undo::fire);
		assertEquals(before, snapshot(db));
	}

	/**
	 * Each call overwrites the same file and reads it back at once, so an earlier snapshot string
	 * is not affected by later saves.
	 */
	private String snapshot(Database db) throws Exception {
		File file = dir_.resolve("snapshot.xml").toFile();
		DatabaseXmlCtrl.save(db, file);
		return Files.readString(file.toPath());
	}
}
