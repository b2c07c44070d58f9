package com.seltatro.obdadex.fx.db.query.panel.general;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.fx.db.query.bldr.full.QueryDqlBldr;
import com.seltatro.obdadex.fx.db.query.command.direct.table.AddQueryTableCmd;
import com.seltatro.obdadex.fx.db.query.diagram.cmd.QueryDiagramCmdBldr;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyphExtractor;
import com.seltatro.obdadex.fx.db.query.diagram.refresh.RefreshTableGlyphs;
import com.seltatro.obdadex.fx.db.query.diagram.watermark.QueryWatermarkTextEngine;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.diagram.DiagramEditPanel;
import com.seltatro.obdadex.javafx.root.MainCtrl;
import com.seltatro.obdadex.sketch.core.Glyph;

import java.util.Optional;

import javafx.geometry.Orientation;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TextArea;
import javafx.scene.input.DragEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;

/**
 * The tab of a query: its diagram of tables above the SELECT it makes. Tables dropped on the
 * diagram from the design tree join the query; the drag carries their dot notes, one a line.
 * While the query has no tables the diagram shows how to add them.
 */
public final class DbQueryPanel extends BorderPane implements IObserver {
	/**
	 * Space between tables dropped together, in diagram pixels.
	 */
	public static final int DROP_OFFSET = 40;
	/**
	 * A query's tab id is this prefix and the query's name.
	 */
	public static final String TAB_ID_PREFIX = "query:";

	private final DbQuery query_;
	/**
	 * getInstance makes a new view, so each query tab has its own diagram panel.
	 */
	private final DiagramEditPanel diagramPanel_ = DiagramEditPanel.getInstance();
	private final TextArea sqlArea_ = new TextArea();
	private final ScrollPane scrollPane_ = new ScrollPane(sqlArea_);

	public DbQueryPanel(DbQuery query) {
		query_ = query;
		// The diagram must exist before setItems. A null diagram would make setItems start a new
		// diagram to be named.
		query_.checkInitDiagram();
		diagramPanel_.setItems(query_.getDiagram(), query_.getDatabase());
		diagramPanel_.setWatermarkTextEngine(new QueryWatermarkTextEngine());
		// setItems has just put in the ER diagram's builder, because none was set yet. This
		// replaces it with the query's.
		diagramPanel_.setDiagramCmdBldr(new QueryDiagramCmdBldr(query_, query_.getDiagram()));
		diagramPanel_.setOnDragOver(this::onDragOver);
		diagramPanel_.setOnDragDropped(this::onDragDropped);
		// The text is rebuilt from the query on every update, so edits made in it would be lost.
		sqlArea_.setEditable(false);
		sqlArea_.setStyle("-fx-font-family: monospace;");
		scrollPane_.setFitToWidth(true);
		scrollPane_.setFitToHeight(true);
		SplitPane splitPane = new SplitPane(diagramPanel_, scrollPane_);
		splitPane.setOrientation(Orientation.VERTICAL);
		// The diagram takes 70% of the height and the SQL the rest.
		splitPane.setDividerPositions(0.7);
		setCenter(splitPane);
		query_.addObserver(this);
		showSql();
	}

	/**
	 * Opens the query in a tab of the main window, or selects its tab when already open. A closed
	 * tab's panel stops following the query.
	 */
	public static void openTab(DbQuery query) {
		Optional<Tab> openTab = getTab(query);
		if (openTab.isPresent()) {
			MainCtrl.getInstance().getTabPane().getSelectionModel().select(openTab.get());
			return;
		}
		DbQueryPanel panel = new DbQueryPanel(query);
		Tab tab = MainCtrl.getInstance().openTab(TAB_ID_PREFIX + query.getName(), query.getName(), panel);
		// The closed panel no longer rebuilds its SQL and redraws on changes of the query.
		tab.setOnClosed(e -> query.removeObserver(panel));
	}

	/**
	 * Closes the query's tab, if it is open.
	 */
	public static void closeTab(DbQuery query) {
		getTab(query).ifPresent(tab -> {
			MainCtrl.getInstance().getTabPane().getTabs().remove(tab);
			// The observer is removed here too, so the panel stops following the query once its
			// tab is closed this way.
			query.removeObserver((DbQueryPanel) tab.getContent());
		});
	}

	private static Optional<Tab> getTab(DbQuery query) {
		String tabId = TAB_ID_PREFIX + query.getName();
		return MainCtrl.getInstance().getTabPane().getTabs().stream()
				.filter(tab -> tabId.equals(tab.getId()) && tab.getContent() instanceof DbQueryPanel).findFirst();
	}

	public Object getDiagramPanel() {
		return diagramPanel_;
	}

	/**
	 * The pane that shows the query's SQL.
	 */
	public ScrollPane getScrollPane() {
		return scrollPane_;
	}

	/**
	 * Any change of the query: the tables are sized and ticked again, the SQL is rebuilt and the
	 * diagram redrawn.
	 */
	@Override
	public void update(UpdateChain chain) {
		// Tables are refreshed before the repaint, so the redraw shows current sizes and ticks.
		new RefreshTableGlyphs().refresh(new QueryTableGlyphExtractor().getQueryTableGlyphs(query_.getDiagram()));
		showSql();
		diagramPanel_.repaint();
	}

	private void showSql() {
		sqlArea_.setText(new QueryDqlBldr().buildQueryDql(query_));
	}

	private void onDragOver(DragEvent e) {
		// Only string drags are accepted, and only as a copy, because the drop reads the string as
		// dot notes.
		if (e.getDragboard().hasString()) {
			e.acceptTransferModes(TransferMode.COPY);
		}
		e.consume();
	}

	/**
	 * Each dot note naming a table of the design that is not yet in the query adds that table,
	 * placed at the drop point, the next one to the right of it, as the query diagram lays out its
	 * tables.
	 */
	private void onDragDropped(DragEvent e) {
		Point dropPt = diagramPanel_.getDiagramPointFromScene(e.getSceneX(), e.getSceneY());
		int x = dropPt.getX();
		boolean isAdded = false;
		// \R splits on any line break, such as \n, \r\n or \r.
		for (String dotNote : e.getDragboard().getString().split("\\R")) {
			Table table = query_.getDatabase().getTableFromDotNote(dotNote.trim());
			// Unknown dot notes and tables already in the query are skipped. A table named twice
			// in one drag is added once, since the first note adds it.
			if (table != null && !query_.containsTable(table)) {
				new AddQueryTableCmd(query_, table).actionPerformed();
				// The glyph exists only after the command has added the table, and it is found by
				// the table's name.
				Glyph glyph = query_.getDiagram().getGlyph(table.getName());
				glyph.move(new Point(x, dropPt.getY()));
				// A drop at x 100 with a first glyph 180 wide puts the next table at x 320.
				x += glyph.getBounds().getWidth() + DROP_OFFSET;
				isAdded = true;
			}
		}
		diagramPanel_.repaint();
		// A drop that added nothing is reported as not completed.
		e.setDropCompleted(isAdded);
		e.consume();
	}
}
