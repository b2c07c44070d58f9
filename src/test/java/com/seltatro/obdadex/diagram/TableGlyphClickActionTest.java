/*
 * Each test builds a model, gets a click action from a glyph or makes one directly, and runs it
 * the way the diagram view does on a click. It then checks the model change and undoes the change
 * through the CommandChain singleton, which all the tests share. The first two tests use the
 * sample design from DataGenSketch; the note test starts from an empty diagram and drives the
 * glyph with made-up mouse events.
 */
package com.seltatro.obdadex.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.fx.command.clickAction.column.ColumnCommentClickAction;
import com.seltatro.obdadex.javafx.root.DiagramMenuCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;
import com.seltatro.obdadex.sketch.object.Note;

import java.util.List;

import javafx.application.Platform;
import javafx.event.EventType;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Click actions of diagram glyphs, as the diagram view hands them the mouse: each changes the
 * model through the command chain, and undo restores it.
 */
@ExtendWith(ApplicationExtension.class)
class TableGlyphClickActionTest {
	@Test
	void nullIconTogglesTheColumnAndUndoRestoresIt() {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		Table project = db.getTableFromDotNote("Research.Project");
		Diagram diagram = DiagramMenuCtrl.createDiagram("D", List.of(project));
		TableGlyph glyph = (TableGlyph) diagram.getGlyph(project.getDotNote());
		// Called only for its effect, since the result is discarded; the column bounds are read
		// after it.
		glyph.getRenderables();
		// Title is made unique first, so the test can see that toggling nullable leaves that flag
		// set.
		project.getColumn("Title").setUnique(true);

		// the nullable icon is in the third icon space from the right of the column's row
		Rectangle row = glyph.getColumnBounds("Title");
		int iconSpace = glyph.getTableDrawer().getIconSpace();
		// The centre of the third icon space from the right: with maxX 200 and iconSpace 16, x =
		// 200 - 48 + 8 = 160, which is the middle of the span from 152 to 168.
		Point pt = new Point(row.getMaxX() - 3 * iconSpace + iconSpace / 2, row.getCenterY());
		// orElseThrow fails the test if no action covers that point.
		glyph.getClickActionStore().getClickAction(pt).orElseThrow().doAction();
		assertTrue(project.getColumn("Title").getIsNullable());
		assertTrue(project.getColumn("Title").getUnique());

		CommandChain.getInstance().undo();
		// Title starts out not nullable, so after the undo it is not nullable again.
		assertFalse(project.getColumn("Title").getIsNullable());
	}

	@Test
	void commentTextAsksForTheCommentAndUndoRestoresIt(FxRobot robot) {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		Table project = db.getTableFromDotNote("Research.Project");
		// The action shows a dialog, so it runs on the JavaFX thread; waitForFxEvents lets the
		// dialog appear before the lookup.
		Platform.runLater(() -> new ColumnCommentClickAction(project.getColumn("Title"), new Rectangle(0, 0, 10, 10)).doAction());
		WaitForAsyncUtils.waitForFxEvents();
		DialogPane prompt = robot.lookup(".dialog-pane").queryAs(DialogPane.class);
		TextArea comment = robot.from(prompt).lookup(".text-area").queryAs(TextArea.class);
		// Read before OK is clicked, so the undo can be compared with it.
		String oldComment = project.getColumn("Title").getComment();
		robot.interact(() -> comment.setText("Working title"));
		robot.clickOn(prompt.lookupButton(ButtonType.OK));
		assertEquals("Working title", project.getColumn("Title").getComment());

		// This undo is run on the JavaFX thread through interact.
		robot.interact(() -> CommandChain.getInstance().undo());
		assertEquals(oldComment, project.getColumn("Title").getComment());
	}

	@Test
	void deleteButtonOfANoteRemovesItAndUndoRestoresIt() {
		Diagram diagram = DiagramMenuCtrl.createDiagram("D", List.of());
		NoteGlyph note = new NoteGlyph(diagram, "To do", new Point(100, 100));
		// The note is added to the collector directly, not through a command, so the undo below
		// reverses only the delete.
		diagram.getDiagramCollector().add(note);

		// the button shows while the mouse is over the note, at its top right corner
		Rectangle bounds = note.getBounds();
		// A move inside the note shows the button; the press then lands 6 pixels in from the top
		// right corner, and mouseDown returns true when the note handles it.
		note.mouseMoved(getEvent(MouseEvent.MOUSE_MOVED, bounds.getX() + 2, bounds.getY() + 2));
		assertTrue(note.mouseDown(getEvent(MouseEvent.MOUSE_PRESSED, bounds.getMaxX() - 6, bounds.getY() + 6)));
		assertEquals(0, diagram.getDiagramCollector().size(Note.getClassName()));

		CommandChain.getInstance().undo();
		assertEquals(List.of(note), diagram.getDiagramCollector().values(Note.getClassName()));
	}

	/**
	 * Single primary-button event with screen coordinates equal to the local ones: shift, control,
	 * alt and meta are up, the primary button is down, it is not synthesized or a popup trigger,
	 * it is still since the press, and it has no pick result.
	 */
	private static MouseEvent getEvent(EventType<MouseEvent> type, double x, double y) {
		return new MouseEvent(type, x, y, x, y, MouseButton.PRIMARY, 1, false, false, false, false,
				true, false, false, false, false, true, null);
	}
}
