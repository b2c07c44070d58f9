/*
 * Drives the main window's Diagram menu with a TestFX robot, starting a fresh app for each test
 * with the test-mode argument. Each test opens or creates a diagram through the menu's dialogs. It
 * then checks the model behind the screen: the diagram in the selected tab, the design held by
 * AppOLD.getDb(), undo and observers on the command chain, and an XML save-and-load round trip.
 * Small helpers find the open dialog pane and the selected tab's edit panel, and count the canvas
 * pixels of one colour.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.xml.DatabaseXmlCtrl;
import com.seltatro.obdadex.fx.diagram.DiagramEditPanel;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.io.File;
import java.nio.file.Path;

import javafx.application.Application;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.image.PixelReader;
import javafx.scene.image.WritableImage;
import javafx.scene.input.KeyCode;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;

/**
 * The Diagram menu of the main window started in its test mode, with the sample design.
 */
class DiagramMenuCtrlTest {
	/**
	 * One robot serves every test, since it looks up nodes in whatever windows are showing rather
	 * than in one bound application.
	 */
	private final FxRobot robot_ = new FxRobot();
	private Application app_;

	@BeforeEach
	void start() throws Exception {
		// Registering the primary stage starts the JavaFX toolkit, which setupApplication needs
		// before it can launch the app on that stage.
		FxToolkit.registerPrimaryStage();
		app_ = FxToolkit.setupApplication(ObdaDexApp.class, ObdaDexApp.TEST_MODE_ARG);
	}

	@AfterEach
	void stop() throws Exception {
		// Removing the app and all its stages after each test keeps one test's windows and dialogs
		// out of the next test's lookups.
		FxToolkit.cleanupApplication(app_);
		FxToolkit.cleanupStages();
	}

	@Test
	void theSampleDiagramOpensDrawsAndZooms() {
		robot_.clickOn("Diagram").clickOn("#openDiagramItem");
		// The dialog's preselected choice is accepted as is; the name check below shows that it is
		// the sample diagram.
		robot_.clickOn(dialogPane().lookupButton(ButtonType.OK));

		DiagramEditPanel panel = selectedPanel();
		Diagram diagram = panel.getDiagram();
		assertEquals(DataGenSketch.DIAGRAM_NM, diagram.getName());
		// More than 1000 pixels in the default table fill shows the tables were painted, not only
		// loaded; only exact colour matches count, so blended edges are left out.
		assertTrue(countPixels(robot_.lookup("#diagramCanvas").queryAs(Canvas.class), TableGlyph.DEFAULT_FILL_COLOR) > 1000);

		ComboBox<?> zoomBox = robot_.lookup("#zoomBox").queryAs(ComboBox.class);
		// The current text is selected on the FX thread so that typing replaces it instead of
		// appending to it.
		robot_.clickOn(zoomBox.getEditor()).interact(zoomBox.getEditor()::selectAll);
		robot_.write("50").type(KeyCode.ENTER);
		// The typed 50, committed with Enter, becomes 0.5 in the render config and is shown back
		// in the box as 50%.
		assertEquals(0.5, diagram.getRenderConfig().getZoomLevel());
		assertEquals("50%", zoomBox.getValue());
	}

	@Test
	void aNewDiagramOfTheDesignsTablesIsAddedUndoablyAndOpened() {
		// The design is taken before the dialog, so the checks below see the same instance the
		// command changes.
		Database db = AppOLD.getDb();
		robot_.clickOn("Diagram").clickOn("#newDiagramItem");
		TextField nameField = robot_.lookup("#diagramNameField").queryAs(TextField.class);
		robot_.clickOn(nameField).interact(nameField::selectAll);
		robot_.write("Everything");
		robot_.clickOn(dialogPane().lookupButton(ButtonType.OK));

		Diagram diagram = db.getDiagram("Everything");
		// One glyph for each table of the design.
		assertEquals(db.getAllTables().size(), diagram.getOnlyGlyphs().size());
		assertEquals(diagram, selectedPanel().getDiagram());

		// Undo on the FX thread removes the whole new diagram, not only its glyphs.
		robot_.interact(() -> CommandChain.getInstance().undo());
		assertNull(db.getDiagram("Everything"));
	}

	@Test
	void barkerPickedFromTheBackgroundMenuIsKeptInTheDesignFile(@TempDir Path dir) throws Exception {
		robot_.clickOn("Diagram").clickOn("#openDiagramItem");
		robot_.clickOn(dialogPane().lookupButton(ButtonType.OK));
		robot_.rightClickOn("#diagramCanvas").clickOn("Notation").moveTo("Crow's Foot (ObdaDex)").clickOn("Barker");
		assertEquals("Barker", selectedPanel().getDiagram().getDiagramProps().getErNotation().getName());

		// The design is saved to and reloaded from a per-test temporary file, so the notation must
		// survive XML writing and reading.
		File file = dir.resolve("sample.xml").toFile();
		DatabaseXmlCtrl.save(AppOLD.getDb(), file);
		Diagram back = DatabaseXmlCtrl.load(file).getDiagram(DataGenSketch.DIAGRAM_NM);
		assertEquals("Barker", back.getDiagramProps().getErNotation().getName());
	}

	@Test
	void aClosedDiagramTabStopsFollowingTheCommands() {
		// The count is taken as a baseline because other parts of the app may already observe the
		// chain.
		int observerCount = CommandChain.getInstance().getObserverCount();
		robot_.clickOn("Diagram").clickOn("#openDiagramItem");
		robot_.clickOn(dialogPane().lookupButton(ButtonType.OK));
		assertEquals(observerCount + 1, CommandChain.getInstance().getObserverCount());

		// The pointer is moved onto the tab first so that the close button is shown and can be
		// clicked.
		robot_.moveTo(".tab").clickOn(".tab-close-button");
		assertEquals(observerCount, CommandChain.getInstance().getObserverCount());
	}

	private DialogPane dialogPane() {
		return robot_.lookup(".dialog-pane").queryAs(DialogPane.class);
	}

	private static DiagramEditPanel selectedPanel() {
		// The cast throws if the selected tab holds anything other than a diagram edit panel.
		return (DiagramEditPanel) MainCtrl.getInstance().getTabPane().getSelectionModel().getSelectedItem().getContent();
	}

	/**
	 * The pixels of the canvas in the colour.
	 */
	private int countPixels(Canvas canvas, com.seltatro.obdadex.element.ui.Color color) {
		// A one-element array lets the lambda hand back the snapshot, because a lambda cannot
		// assign a local variable.
		WritableImage[] image = new WritableImage[1];
		// Canvas snapshots must be taken on the FX thread.
		robot_.interact(() -> image[0] = canvas.snapshot(null, null));
		PixelReader reader = image[0].getPixelReader();
		// The app's colour becomes an opaque JavaFX colour, so the equality below only matches
		// fully opaque pixels of exactly that RGB.
		Color fxColor = Color.rgb(color.getR(), color.getG(), color.getB());
		int count = 0;
		for (int y = 0; y < (int) image[0].getHeight(); y++) {
			for (int x = 0; x < (int) image[0].getWidth(); x++) {
				if (reader.getColor(x, y).equals(fxColor)) {
					count++;
				}
			}
		}
		return count;
	}
}
