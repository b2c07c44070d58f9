package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.dataentry.UntitledNamer;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.diagram.DiagramEditPanel;
import com.seltatro.obdadex.fx.diagram.svg.SvgDiagramBldr;
import com.seltatro.obdadex.fx.diagram.svg.util.SvgFileWriter;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.sketch.core.CreateDiagram;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.layout.BasicDiagramLayoutCtrl;
import com.seltatro.obdadex.util.ResMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.fxml.FXML;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceDialog;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.stage.FileChooser;

/**
 * Controller of the Diagram menu (diagramMenu.fxml): a new diagram of chosen tables, opening one
 * of the design's diagrams in a tab, and the SVG export of the diagram in the selected tab.
 */
public class DiagramMenuCtrl {
	/**
	 * A diagram's tab id is this prefix and the diagram's name.
	 */
	public static final String TAB_ID_PREFIX = "diagram:";

	/**
	 * Where the first table of a new diagram is placed.
	 */
	private static final Point LAYOUT_ORIGIN = new Point(40, 40);

	/**
	 * Asks for the name and the tables (all chosen at first), adds the diagram to the design as
	 * an undoable command and opens it.
	 */
	@FXML
	private void onNewDiagram() {
		Database db = AppOLD.getDb();
		if (db == null) {
			return;
		}
		TextField nameField = new TextField(getFreeName(db));
		nameField.setId("diagramNameField");
		ListView<Table> tableList = new ListView<>();
		tableList.setId("diagramTableList");
		tableList.getItems().addAll(db.getAllTables());
		tableList.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		// Every table starts chosen, so OK alone makes a diagram of the whole design.
		tableList.getSelectionModel().selectAll();
		tableList.setCellFactory(list -> new ListCell<Table>() {
			@Override
			protected void updateItem(Table table, boolean empty) {
				super.updateItem(table, empty);
				setText(empty || table == null ? null : table.getDotNote());
			}
		});

		Dialog<ButtonType> dialog = new Dialog<>();
		dialog.initOwner(ParentFrameSvr.instance().getParentFrame());
		dialog.setTitle(ResMgr.getCommonValue("diagram.new.title"));
		dialog.getDialogPane().setContent(new VBox(6, new Label(ResMgr.getCommonValue("diagram.name.label")), nameField,
				new Label(ResMgr.getCommonValue("diagram.tables.label")), tableList));
		dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
		// Cancel, or closing the dialog, leaves the design unchanged.
		if (dialog.showAndWait().filter(ButtonType.OK::equals).isEmpty()) {
			return;
		}
		String name = nameField.getText().trim();
		// The duplicate check runs only if the name itself passed. A null result counts as passed.
		ITestResult result = Diagram.checkValues(name);
		if (result.getPassed()) {
			result = db.checkDuplicateName(Diagram.getClassName(), name);
		}
		if (result != null && !result.getPassed()) {
			GuiMessageHelper.showInputErrMsg(null, result);
			return;
		}
		// If no table is chosen, the diagram starts empty.
		Diagram diagram = createDiagram(name, tableList.getSelectionModel().getSelectedItems());
		// Adding through CommandChain makes the addition undoable and rebuilds the design tree.
		CommandChain.getInstance().execute(new AddToCollector(db, diagram));
		openDiagram(diagram, db);
	}

	private static String getFreeName(Database db) {
		List<String> names = new ArrayList<>();
		for (Diagram diagram : db.getDiagrams()) {
			names.add(diagram.getName());
		}
		return new UntitledNamer().getNextName(names);
	}

	/**
	 * A new diagram with a glyph for each table, laid out in a grid.
	 */
	public static Diagram createDiagram(String name, List<Table> tables) {
		Diagram diagram = CreateDiagram.create(name);
		List<Glyph> glyphs = new ArrayList<>();
		for (Table table : tables) {
			// Glyphs start at 0,0. The layout gives them their places below.
			glyphs.add(new TableGlyph(diagram, table, new Point(0, 0)));
		}
		// The layout's map is keyed by glyph name, and its values are Points from LAYOUT_ORIGIN
		// on.
		Map locations = new BasicDiagramLayoutCtrl(diagram).getGlyphLocations(glyphs, LAYOUT_ORIGIN);
		for (Glyph glyph : glyphs) {
			// Each glyph is moved before it is added, so the diagram receives it already placed.
			glyph.move((Point) locations.get(glyph.getName()));
			diagram.getDiagramCollector().addGlyph(glyph);
		}
		return diagram;
	}

	/**
	 * Picks one of the design's diagrams and opens it.
	 */
	@FXML
	private void onOpenDiagram() {
		Database db = AppOLD.getDb();
		// With no design, or a design with no diagrams, nothing is shown.
		if (db == null || db.getDiagrams().isEmpty()) {
			return;
		}
		List<String> names = new ArrayList<>();
		for (Diagram diagram : db.getDiagrams()) {
			names.add(diagram.getName());
		}
		// The first diagram starts chosen.
		ChoiceDialog<String> dialog = new ChoiceDialog<>(names.get(0), names);
		dialog.initOwner(ParentFrameSvr.instance().getParentFrame());
		dialog.setTitle(ResMgr.getCommonValue("diagram.open.title"));
		dialog.setHeaderText(null);
		dialog.showAndWait().ifPresent(name -> openDiagram(db.getDiagram(name), db));
	}

	/**
	 * Opens the diagram in a tab of the main window, or selects its tab when already open.
	 */
	public static DiagramEditPanel openDiagram(Diagram diagram, Database db) {
		// Tabs are matched by diagram name, e.g. "diagram:Orders".
		String tabId = TAB_ID_PREFIX + diagram.getName();
		for (Tab tab : MainCtrl.getInstance().getTabPane().getTabs()) {
			// A tab with the same id that does not show a diagram view is passed over.
			if (tabId.equals(tab.getId()) && tab.getContent() instanceof DiagramEditPanel) {
				MainCtrl.getInstance().getTabPane().getSelectionModel().select(tab);
				return (DiagramEditPanel) tab.getContent();
			}
		}
		DiagramEditPanel panel = DiagramEditPanel.getInstance();
		panel.setItems(diagram, db);
		MainCtrl.getInstance().openTab(tabId, diagram.getName(), panel);
		return panel;
	}

	/**
	 * Writes the diagram of the selected tab to an SVG file the user picks, starting from the
	 * diagram's last SVG file, which it then keeps.
	 */
	@FXML
	private void onExportSvg() {
		Optional<DiagramEditPanel> panel = getSelectedPanel();
		if (panel.isEmpty()) {
			GuiMessageHelper.showWarningMsg(null, ResMgr.getCommonValue("diagram.svg.title"),
					ResMgr.getCommonValue("diagram.svg.none"));
			return;
		}
		Diagram diagram = panel.get().getDiagram();
		FileChooser chooser = new FileChooser();
		chooser.setTitle(ResMgr.getCommonValue("diagram.svg.title"));
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("SVG", "*.svg"));
		File lastFile = diagram.getDiagramProps().getSvgFile();
		// The last file's folder and name are offered only while that folder still exists.
		// Otherwise the diagram's name is used, e.g. "Orders.svg".
		if (lastFile != null && lastFile.getParentFile() != null && lastFile.getParentFile().isDirectory()) {
			chooser.setInitialDirectory(lastFile.getParentFile());
			chooser.setInitialFileName(lastFile.getName());
		} else {
			chooser.setInitialFileName(diagram.getName() + ".svg");
		}
		File file = chooser.showSaveDialog(ParentFrameSvr.instance().getParentFrame());
		// The file is null when the user cancels, and then nothing is written.
		if (file != null) {
			exportSvg(diagram, file);
		}
	}

	/**
	 * Writes the diagram as an SVG file; a failed write is shown to the user.
	 */
	public static ITestResult exportSvg(Diagram diagram, File file) {
		ITestResult result = new SvgFileWriter().write(new SvgDiagramBldr().buildElm(diagram), file);
		if (result.getPassed()) {
			// The file is kept as the diagram's SVG file only after a successful write.
			diagram.getDiagramProps().setSvgFile(file);
			MainCtrl.getInstance().setStatus(ResMgr.getCommonValue("diagram.svg.done") + " " + file.getPath());
		} else {
			GuiMessageHelper.showInputErrMsg(null, result);
		}
		return result;
	}

	/**
	 * The diagram view of the selected tab, if that tab shows a diagram.
	 */
	static Optional<DiagramEditPanel> getSelectedPanel() {
		Tab tab = MainCtrl.getInstance().getTabPane().getSelectionModel().getSelectedItem();
		// A tab that does not hold a diagram view gives an empty result, so export warns instead.
		if (tab != null && tab.getContent() instanceof DiagramEditPanel) {
			return Optional.of((DiagramEditPanel) tab.getContent());
		}
		return Optional.empty();
	}
}
