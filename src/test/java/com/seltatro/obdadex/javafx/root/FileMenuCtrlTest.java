/*
 * Drives the File menu of a real main window started by ObdaDexApp, checking three things: a
 * design saved to XML reopens equal, a new design has no file, and a file that fails to load
 * leaves the open design in place. Each test puts a design into the shared AppOLD state and acts
 * through menu items found by id. It then reads AppOLD and the file on disk to check the result.
 * design() builds a two-schema database holding each object kind the round trip compares, and
 * menuItem is reused by other tests of this package.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.FileUseMgr;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.system.UserLookup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

@ExtendWith(ApplicationExtension.class)
class FileMenuCtrlTest {
	/**
	 * TestFX calls this before each test, so each test gets a newly started main window on the
	 * given stage.
	 */
	@Start
	void start(Stage stage) throws Exception {
		new ObdaDexApp().start(stage);
	}

	/**
	 * Save As writes the design; its recent-file entry opens it back as an equal design, which
	 * File > Save writes back unchanged.
	 */
	@Test
	void savedDesignOpensBackEqual(FxRobot robot, @TempDir Path dir) throws Exception {
		Database db = design();
		File file = dir.resolve("shop.xml").toFile();
		// interact runs the change on the FX thread and waits for it, so the window sees the
		// design before it is saved.
		robot.interact(() -> AppOLD.setDb(db));
		// The test also relies on this putting the file first among recent files, since
		// recentFile1 is fired next to reopen it.
		SaveDatabase.saveAs(file); // what Save As does with the chosen file
		// The first saved text is kept so File > Save at the end can be compared with it character
		// for character.
		String saved = Files.readString(file.toPath());

		robot.interact(() -> menuItem(robot, "recentFile1").fire());
		Database opened = AppOLD.getDb();
		// A different instance shows the menu item read the file rather than keeping the design in
		// memory.
		assertNotSame(db, opened);
		// The dot notes are compared first, so each getTableFromDotNote call below finds a table
		// in the opened design.
		assertEquals(db.getAllTableDotNotes(), opened.getAllTableDotNotes());
		for (Table table : db.getAllTables()) {
			Table other = opened.getTableFromDotNote(table.getDotNote());
			assertEquals(table.getColumns(), other.getColumns());
			assertEquals(table.getFks(), other.getFks());
			assertEquals(pkOf(table), pkOf(other));
			// Indexes, unique constraints and triggers are compared only as ordered lists of
			// names, through names().
			assertEquals(names(table.getIndexes()), names(other.getIndexes()));
			assertEquals(names(table.getUniqueConstraints()), names(other.getUniqueConstraints()));
			assertEquals(names(table.getTriggers()), names(other.getTriggers()));
		}
		// The foreign key's parent must be the very Table object the opened design holds for
		// stock.product, not an equal copy.
		assertSame(opened.getTableFromDotNote("stock.product"),
				opened.getTableFromDotNote("sales.order_line").getFks().get(0).getParentTable());
		for (Schema schema : db.getSchemas()) {
			Schema other = opened.getSchema(schema.getName());
			assertEquals(schema.getSequences(), other.getSequences());
			assertEquals(schema.getViews(), other.getViews());
			assertEquals(schema.getProcs(), other.getProcs());
			assertEquals(names(schema.getCustomTypes()), names(other.getCustomTypes()));
		}

		// With no chooser, Save writes to the design's current file; getting the same text shows
		// save, open and save again is stable.
		robot.interact(() -> menuItem(robot, "saveItem").fire());
		assertEquals(saved, Files.readString(file.toPath()));
	}

	/**
	 * File > New opens an empty design of the name given; it has no file yet, so a change to it
	 * does not autosave over the file of the design before.
	 */
	@Test
	void newDesignHasNoFile(FxRobot robot, @TempDir Path dir) throws Exception {
		File file = dir.resolve("shop.xml").toFile();
		robot.interact(() -> AppOLD.setDb(design()));
		SaveDatabase.saveAs(file);
		String saved = Files.readString(file.toPath());

		// runLater is used instead of interact because the name dialog waits for its answer, so
		// interact would block; waitForFxEvents lets the dialog appear.
		Platform.runLater(() -> menuItem(robot, "newItem").fire());
		WaitForAsyncUtils.waitForFxEvents();
		DialogPane dialog = robot.lookup(".dialog-pane").queryAs(DialogPane.class);
		robot.interact(() -> robot.lookup(".dialog-pane .text-field").queryAs(TextField.class).setText("crm"));
		robot.clickOn(dialog.lookupButton(ButtonType.OK));

		Database db = AppOLD.getDb();
		assertEquals("crm", db.getName());
		assertTrue(db.getSchemas().isEmpty());
		// A null file means the new design is not tied to shop.xml or any other file.
		assertNull(SaveDatabase.getFile());
		// A change made through CommandChain; shop.xml still holding the first saved text shows
		// nothing was written to it.
		robot.interact(() -> CommandChain.getInstance().execute(new AddToCollector(db, new Schema("crm"))));
		assertEquals(saved, Files.readString(file.toPath()));
	}

	/**
	 * A recent file that is no design, though XML, is reported; the open design stays and the
	 * next change does not autosave over the file.
	 */
	@Test
	void unreadableFileKeepsTheOpenDesign(FxRobot robot, @TempDir Path dir) throws Exception {
		File file = dir.resolve("notes.xml").toFile();
		// Well-formed XML whose root is not a design, so the file parses but does not load as one.
		String text = "<DbUser Name=\"ann\"/>";
		Files.writeString(file.toPath(), text);
		Database db = design();
		robot.interact(() -> {
			AppOLD.setDb(db);
			// Registering it as a recent file makes it the target of recentFile1.
			UserLookup.getUser().getFileUseMgr().addRecentFile(FileUseMgr.DATABASE_KEY, file, false);
		});

		Platform.runLater(() -> menuItem(robot, "recentFile1").fire());
		WaitForAsyncUtils.waitForFxEvents();
		// OK dismisses the dialog that reports the failed load.
		robot.clickOn(robot.lookup(".dialog-pane").queryAs(DialogPane.class).lookupButton(ButtonType.OK));
		assertSame(db, AppOLD.getDb());
		robot.interact(() -> CommandChain.getInstance().execute(new AddToCollector(db, new Schema("crm"))));
		assertEquals(text, Files.readString(file.toPath()));
	}

	/**
	 * Two schemas: sales.order_line refers to stock.product; every kind of object the file holds.
	 */
	private static Database design() {
		Database db = new Database("shop");
		Schema stock = new Schema("stock");
		Schema sales = new Schema("sales");
		db.add(stock);
		db.add(sales);

		CustomType mood = new CustomType(5001, "mood", "how the line was taken");
		sales.add(mood);
		Table product = new Table("product");
		stock.add(product);
		product.add(new Column("id", Types.INTEGER, null, false, true, "", null, "the key"));
		product.add(new Column("name", Types.VARCHAR, 80, false));
		product.setPrimaryKey(new PrimaryKey("product_pkey", new ArrayList<>(Arrays.asList("id"))));
		product.add(new UniqueConstraint("product_name_key", new ArrayList<>(Arrays.asList("name"))));

		Table line = new Table("order_line");
		sales.add(line);
		line.add(new Column("product_id", Types.INTEGER, null, false));
		line.add(new Column("qty", Types.DECIMAL, 10, false, false, "1", 2, ""));
		line.add(new Column("mood", mood, null, true, false, "", null, "", ""));
		line.add(new Index("order_line_product", line.getColumn("product_id")));
		line.add(new Trigger("order_line_check", false, true, true, "BEGIN END", true, true));
		// product is passed as the parent and order_line as the child, which the first test checks
		// by identity after reopening.
		line.add(new ForeignKey("order_line_product_fk", product, line, "id", "product_id"));

		sales.add(new Sequence("order_seq", 5, "order numbers"));
		sales.add(new View("big_lines", "SELECT * FROM sales.order_line WHERE qty > 10"));
		sales.add(new Proc("CREATE FUNCTION f() RETURNS int AS 'SELECT 1'", "a function", "f()"));
		return db;
	}

	/**
	 * Returns null for a table without a primary key, as order_line is, so both sides compare as
	 * null there.
	 */
	private static List<String> pkOf(Table table) {
		PrimaryKey pk = table.getPrimaryKey();
		return pk == null ? null : new ArrayList<>(pk.getKeyColumnNames());
	}

	/**
	 * Keeps list order, so two lists are equal only with the same names in the same order.
	 */
	private static List<String> names(List<? extends Identifiable> list) {
		return list.stream().map(Identifiable::getName).collect(Collectors.toList());
	}

	/**
	 * Only the direct items of each top-level menu are searched, and orElseThrow fails the test if
	 * no item has the id.
	 */
	static MenuItem menuItem(FxRobot robot, String id) {
		return robot.lookup("#menuBar").queryAs(MenuBar.class).getMenus().stream()
				.flatMap(menu -> menu.getItems().stream()).filter(item -> id.equals(item.getId()))
				.findFirst().orElseThrow();
	}
}
