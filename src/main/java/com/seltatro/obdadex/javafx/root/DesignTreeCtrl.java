package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.command.prompt.PromptCollectionRemove;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.fx.command.PromptRemoveTableCmd;
import com.seltatro.obdadex.fx.command.RemoveSchCmd;
import com.seltatro.obdadex.fx.command.table.PromptTableProps;
import com.seltatro.obdadex.fx.table.CustomTypeTableDriver;
import com.seltatro.obdadex.fx.table.DiagramTableDriver;
import com.seltatro.obdadex.fx.table.ProcTableDriver;
import com.seltatro.obdadex.fx.table.SchemaTableDriver;
import com.seltatro.obdadex.fx.table.SequenceTableDriver;
import com.seltatro.obdadex.fx.table.TableTableDriver;
import com.seltatro.obdadex.fx.table.ViewTableDriver;
import com.seltatro.obdadex.javafx.root.item.DriverGrid;
import com.seltatro.obdadex.javafx.root.item.TableItemBuilder;
import com.seltatro.obdadex.jdbc.CustomTypeIdCtrl;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.ui.text.ITableDriver;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TitledPane;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.VBox;

/**
 * Controller of the design tree (designTree.fxml, in the main window's tree pane): the open
 * design, its schemas with their tables, views, procedures and sequences, and the design's custom
 * types and diagrams. A click on a node (not a drag) or Enter shows the grid of its collection (its
 * driver's) in the grid tab, where items are added, edited and removed by commands. A table node
 * has a context menu and can be dragged (its dot note as text); a diagram node opens its diagram in
 * a tab. The tree is built again when another design opens and after each change of the design,
 * keeping its open and selected nodes.
 */
public class DesignTreeCtrl {
	/**
	 * The id of the tab that shows the grid of the chosen node.
	 */
	public static final String GRID_TAB_ID = "designGrid";

	@FXML
	private TreeView<Object> tree_;

	private Database db_;
	/**
	 * A single observer instance is kept so setDb can remove it from the design it leaves.
	 */
	private final IObserver changeObserver_ = chain -> rebuildLater();
	private boolean rebuildPending_ = false;

	@FXML
	private void initialize() {
		tree_.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		tree_.setCellFactory(view -> new DesignCell());
		tree_.setOnKeyPressed(event -> {
			TreeItem<Object> item = tree_.getSelectionModel().getSelectedItem();
			if (event.getCode() == KeyCode.ENTER && item != null) {
				showGrid(item.getValue());
			}
		});
		// When another design opens, the observer moves to it and the tree is rebuilt.
		AppOLD.addObserver(chain -> setDb(AppOLD.getDb()));
		// Commands run, undone or redone also lead to a rebuild.
		CommandChain.getInstance().addObserver(changeObserver_);
		setDb(AppOLD.getDb());
		// Builds at once, so the tree is filled when first shown. The rebuild that setDb queued
		// runs again later.
		rebuild();
	}

	/**
	 * Follows the changes of the design now open.
	 */
	private void setDb(Database db) {
		if (db_ != null) {
			db_.getNotifyMgr().removeObserver(changeObserver_);
		}
		db_ = db;
		if (db_ != null) {
			db_.getNotifyMgr().addObserver(changeObserver_);
		}
		rebuildLater();
	}

	/**
	 * The notices of one change come together, so the tree is built once after them.
	 */
	private void rebuildLater() {
		// Notices that arrive before the JavaFX thread runs the queued rebuild add nothing, so the
		// tree is built once.
		if (!rebuildPending_) {
			rebuildPending_ = true;
			Platform.runLater(this::rebuild);
		}
	}

	private void rebuild() {
		// The flag is cleared first, so a notice that arrives during the build queues one more
		// rebuild.
		rebuildPending_ = false;
		// Open and selected nodes are recorded by path key, e.g. "/<design key>/<schema
		// key>/Folder:<kind>". A key is the parent's key, a slash, then the map name and name. A
		// renamed item gets a new key, so its node comes back closed and unselected.
		Map<String, Boolean> expanded = new HashMap<>();
		List<String> selected = new ArrayList<>();
		if (tree_.getRoot() != null) {
			collectState(tree_.getRoot(), "", expanded, selected);
		}

		// Every node is new after this line, so the selection is lost until restoreState selects
		// the recorded keys again.
		tree_.setRoot(db_ == null ? null : createDbItem(db_));
		if (tree_.getRoot() != null) {
			restoreState(tree_.getRoot(), "", expanded, selected);
		}
	}

	// === Nodes ===========================

	/**
	 * A node that holds the items of one kind: those of a schema, or of the whole design when it
	 * has no schema.
	 */
	private static final class Folder {
		private final String mapNm_;
		private final Schema schema_;

		Folder(String mapNm, Schema schema) {
			mapNm_ = mapNm;
			schema_ = schema;
		}
	}

	private TreeItem<Object> createDbItem(Database db) {
		TreeItem<Object> dbItem = new TreeItem<>(db);
		// The custom types of all schemas go into one folder under the design. That folder and the
		// diagrams folder have no schema.
		List<CustomType> customTypes = new ArrayList<>();
		for (Schema schema : db.getSchemas()) {
			TreeItem<Object> schemaItem = new TreeItem<>(schema);
			schemaItem.getChildren().add(createFolder(Table.getClassName(), schema, schema.getTables()));
			schemaItem.getChildren().add(createFolder(View.getClassName(), schema, schema.getViews()));
			schemaItem.getChildren().add(createFolder(Proc.getClassName(), schema, schema.getProcs()));
			schemaItem.getChildren().add(createFolder(Sequence.getClassName(), schema, schema.getSequences()));
			dbItem.getChildren().add(schemaItem);
			customTypes.addAll(schema.getCustomTypes());
		}
		dbItem.getChildren().add(createFolder(CustomType.getClassName(), null, customTypes));
		dbItem.getChildren().add(createFolder(Diagram.getClassName(), null, db.getDiagrams()));
		return dbItem;
	}

	private static TreeItem<Object> createFolder(String mapNm, Schema schema, List<? extends Identifiable> items) {
		TreeItem<Object> folderItem = new TreeItem<>(new Folder(mapNm, schema));
		for (Identifiable idf : items) {
			folderItem.getChildren().add(new TreeItem<>(idf));
		}
		return folderItem;
	}

	private String getLabel(Object value) {
		if (value instanceof Folder) {
			return db_.getDisplayPlural(((Folder) value).mapNm_);
		}
		return ((Identifiable) value).getName();
	}

	/**
	 * Tells a node apart from its siblings through the rebuilds.
	 */
	private static String getKey(Object value) {
		if (value instanceof Folder) {
			return Folder.class.getSimpleName() + ":" + ((Folder) value).mapNm_;
		}
		return ((Identifiable) value).getMapName() + ":" + ((Identifiable) value).getName();
	}

	private void collectState(TreeItem<Object> item, String parentKey, Map<String, Boolean> expanded, List<String> selected) {
		String key = parentKey + "/" + getKey(item.getValue());
		expanded.put(key, item.isExpanded());
		if (tree_.getSelectionModel().getSelectedItems().contains(item)) {
			selected.add(key);
		}
		for (TreeItem<Object> child : item.getChildren()) {
			collectState(child, key, expanded, selected);
		}
	}

	/**
	 * A new node shows its children if it is the design or a schema.
	 */
	private void restoreState(TreeItem<Object> item, String parentKey, Map<String, Boolean> expanded, List<String> selected) {
		String key = parentKey + "/" + getKey(item.getValue());
		Object value = item.getValue();
		// A node not seen before is expanded only if it is the design or a schema. Folders start
		// closed.
		item.setExpanded(expanded.getOrDefault(key, value instanceof Database || value instanceof Schema));
		if (selected.contains(key)) {
			tree_.getSelectionModel().select(item);
		}
		for (TreeItem<Object> child : item.getChildren()) {
			restoreState(child, key, expanded, selected);
		}
	}

	private final class DesignCell extends TreeCell<Object> {
		DesignCell() {
			// A drag can start only from a table node. It carries every selected table, one dot
			// note a line, and selected nodes that are not tables are left out.
			setOnDragDetected(event -> {
				List<String> dotNotes = getSelectedTableDotNotes();
				if (getItem() instanceof Table && !dotNotes.isEmpty()) {
					Dragboard dragboard = startDragAndDrop(TransferMode.COPY);
					ClipboardContent content = new ClipboardContent();
					content.putString(String.join("\n", dotNotes));
					dragboard.setContent(content);
					event.consume();
				}
			});
			setOnMouseClicked(event -> {
				if (event.getClickCount() == 2 && getItem() instanceof Diagram) {
					openDiagram((Diagram) getItem());
				} else if (event.isStillSincePress() && isSelected()) {
					// A click on the disclosure arrow does not select, so it opens no grid.
					showGrid(getItem());
				}
			});
		}

		@Override
		protected void updateItem(Object item, boolean empty) {
			super.updateItem(item, empty);
			// Cells are reused, so the text and menu are cleared for empty cells.
			setText(empty || item == null ? null : getLabel(item));
			// Only tables and diagrams get a context menu. Other nodes get null.
			setContextMenu(empty ? null : createContextMenu(item));
		}
	}

	/**
	 * The dot notes (schema.table) of the selected tables, one a line when dragged.
	 */
	private List<String> getSelectedTableDotNotes() {
		List<String> dotNotes = new ArrayList<>();
		for (TreeItem<Object> item : tree_.getSelectionModel().getSelectedItems()) {
			if (item != null && item.getValue() instanceof Table) {
				// A dot note is schema.table, e.g. "sales.orders".
				dotNotes.add(((Table) item.getValue()).getDotNote());
			}
		}
		return dotNotes;
	}

	private ContextMenu createContextMenu(Object value) {
		if (value instanceof Table) {
			return createTableMenu((Table) value);
		}
		if (value instanceof Diagram) {
			return new ContextMenu(createMenuItem("openDiagramItem", "tree.diagram.open", () -> openDiagram((Diagram) value)));
		}
		return null;
	}

	/**
	 * The context menu of a table node, one item a line.
	 */
	private ContextMenu createTableMenu(Table table) {
		return new ContextMenu(
				createMenuItem("tableDetailsItem", "tree.table.details", () -> TableItemBuilder.showTableDetails(table)),
				createMenuItem("tablePropsItem", "tree.table.props", () -> new PromptTableProps(table).actionPerformed()),
				createMenuItem("tableDataItem", "table.data.view",
						() -> new com.seltatro.obdadex.fx.command.ViewTableDataCmd(table).actionPerformed()),
				new com.seltatro.obdadex.sql.show.ShowTableSqlActionBldr().buildAction(table,
						com.seltatro.obdadex.sql.show.EShowSqlType.CREATE));
	}

	private static MenuItem createMenuItem(String id, String textKey, Runnable action) {
		MenuItem item = new MenuItem(ResMgr.getCommonValue(textKey));
		item.setId(id);
		item.setOnAction(event -> action.run());
		return item;
	}

	private void openDiagram(Diagram diagram) {
		DiagramMenuCtrl.openDiagram(diagram, db_);
	}

	// === Grids ===========================

	/**
	 * Shows the grid of the node's collection in the grid tab: that of the folder, or of the
	 * folder (or design) the item is in.
	 */
	private void showGrid(Object value) {
		Folder folder;
		if (value instanceof Folder) {
			folder = (Folder) value;
		} else if (value instanceof Database || value instanceof Schema) {
			// The design and its schemas show the grid of the schemas.
			folder = new Folder(Schema.getClassName(), null);
		} else if (value instanceof CustomType || value instanceof Diagram) {
			// Custom types and diagrams belong to the design's own folders, which have no schema.
			folder = new Folder(((Identifiable) value).getMapName(), null);
		} else {
			Identifiable idf = (Identifiable) value;
			// Tables, views, procedures and sequences show the folder of the schema that collects
			// them.
			folder = new Folder(idf.getMapName(), (Schema) idf.getCollector());
		}
		Node content = createGridContent(folder);
		// The schema's name is put in front only when the design has many schemas, e.g. "sales"
		// before the plural label.
		String title = folder.schema_ != null && db_.getHasManySchemas()
				? folder.schema_.getName() + " " + getLabel(folder) : getLabel(folder);
		Tab tab = MainCtrl.getInstance().openTab(GRID_TAB_ID, title, content);
		// The title and grid are set on whichever tab openTab returns, so the grid tab always
		// shows this folder.
		tab.setText(title);
		tab.setContent(content);
	}

	private Node createGridContent(Folder folder) {
		// The design is held locally, so the grid's add and remove commands keep the design it was
		// built for even after setDb changes db_.
		Database db = db_;
		Schema schema = folder.schema_;
		String mapNm = folder.mapNm_;
		if (Schema.getClassName().equals(mapNm)) {
			ITableDriver driver = new SchemaTableDriver(db);
			return createGrid(driver, addNew(driver, Schema::new), id -> {
				RemoveSchCmd cmd = new RemoveSchCmd(db);
				cmd.setIdfDotNote(id);
				return cmd;
			});
		}
		if (Table.getClassName().equals(mapNm)) {
			ITableDriver driver = new TableTableDriver(schema, AppOLD.getUser());
			return createGrid(driver, addNew(driver, Table::new), id -> {
				PromptRemoveTableCmd cmd = new PromptRemoveTableCmd(db);
				// The grid passes the table's id. The command is given that table's dot note from
				// the schema.
				cmd.setIdfDotNote(schema.getTable(id).getDotNote());
				return cmd;
			});
		}
		if (View.getClassName().equals(mapNm)) {
			ITableDriver driver = new ViewTableDriver(schema);
			// Views and sequences have no remove builder, so Remove uses the default command that
			// asks first.
			return createGrid(driver, addNew(driver, name -> new View(name, "")), null);
		}
		if (Proc.getClassName().equals(mapNm)) {
			// A procedure's name and source cannot be edited in its grid, so none is added there.
			return createGrid(new ProcTableDriver(schema), null, null);
		}
		if (Sequence.getClassName().equals(mapNm)) {
			ITableDriver driver = new SequenceTableDriver(schema);
			return createGrid(driver, addNew(driver, name -> new Sequence(name, 1, "")), null);
		}
		if (CustomType.getClassName().equals(mapNm)) {
			// Each schema has its custom types: one grid a schema.
			VBox grids = new VBox();
			for (Schema typeSchema : db.getSchemas()) {
				ITableDriver driver = new CustomTypeTableDriver(typeSchema);
				DriverGrid grid = createGrid(driver,
						addNew(driver, name -> CustomTypeIdCtrl.instance().createCustomType(db, name, "")), null);
				grids.getChildren().add(new TitledPane(driver.getDisplayPlural(), grid));
			}
			ScrollPane scrollPane = new ScrollPane(grids);
			scrollPane.setFitToWidth(true);
			return scrollPane;
		}
		// A new diagram is named in the driver's data editor.
		DiagramTableDriver driver = new DiagramTableDriver(db);
		return createGrid(driver, () -> {
			DataEditor editor = driver.getDataEditor(null);
			Identifiable diagram = DriverGrid.promptDataEditor(editor);
			// If the editor gives no diagram, the command is null and nothing is added.
			return diagram == null ? null : new AddToCollector(editor.getCollector(), diagram);
		}, null);
	}

	/**
	 * Adds the item the builder makes of an untitled name.
	 */
	private static Supplier<Command> addNew(ITableDriver driver, Function<String, Identifiable> newItemBldr) {
		// The free name is taken each time Add runs, not when the grid is built.
		return () -> new AddToCollector(driver.getCollector(), newItemBldr.apply(DriverGrid.getFreeName(driver)));
	}

	/**
	 * A grid of the driver with Add (when the builder is given) and Remove, which runs the remove
	 * command (by default one that asks first).
	 */
	private static DriverGrid createGrid(ITableDriver driver, Supplier<Command> addCmdBldr,
			Function<String, Command> removeCmdBldr) {
		DriverGrid grid = new DriverGrid(driver);
		if (addCmdBldr != null) {
			grid.setAddCmdBldr(addCmdBldr);
		}
		// Without a remove builder, Remove runs a PromptCollectionRemove on the driver's
		// collector.
		grid.setRemoveCmdBldr(removeCmdBldr != null ? removeCmdBldr
				: id -> new PromptCollectionRemove(driver.getCollector(), driver.getIdfClassName(), id));
		return grid;
	}
}
