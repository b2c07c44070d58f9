package com.seltatro.obdadex.diagram;

import com.obdadex.sketch.clickaction.ClickActionStore;
import com.seltatro.obdadex.diagram.bldr.TableClickActionBldr;
import com.seltatro.obdadex.diagram.table.ITableGlyph;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.drawer.TableDrawer;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.IMouseTracker;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.GlyphClickActions;
import com.seltatro.obdadex.sketch.interfaces.IRenderedGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.xml.DiagramProps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * A table as placed on an ER diagram. It is named by its table's dot note, sized by its shown
 * columns in the diagram's font and verbosity, and drawn by a TableDrawer; clicking its icons and
 * texts runs the click actions held in its store, and while the mouse is over it, it shows the
 * buttons of TableClickActionBldr.
 */
public class TableGlyph implements IRenderedGlyph, ITableGlyph, IMouseTracker, IRefreshable, IRenderConfigSrc {
	public static final Color MAIN_TEXT_DEFAULT_COLOR = Colors.BLACK;
	public static final Color BORDER_COLOR = Colors.getBlueDark();
	public static final Color DEFAULT_FILL_COLOR = Colors.getBlueMetallic();

	private final Table table;
	private final Diagram diagram;
	/**
	 * The field initializer runs before the constructor body, so diagram and table are still null
	 * when the drawer receives this.
	 */
	private final TableDrawer tableDrawer = new TableDrawer(this);
	private final ClickActionStore clickActionStore = new ClickActionStore();
	private Point origin;
	private final Color fillColor = DEFAULT_FILL_COLOR;
	private final GlyphClickActions clickActions;

	public TableGlyph(Diagram diagram, Table table, Point origin) {
		this.diagram = diagram;
		this.table = table;
		this.origin = origin;
		// Built after diagram and table are assigned, because the actions need both.
		this.clickActions = new GlyphClickActions(this, diagram, table, new TableClickActionBldr(this));
	}

	@Override
	public Table getTable() {
		return table;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public Color getFillColor() {
		return fillColor;
	}

	/**
	 * All columns, or only the key columns the diagram props ask for: primary key columns,
	 * foreign key columns or both.
	 */
	public List<Column> getDisplayColumns() {
		DiagramProps props = diagram.getDiagramProps();
		if (props.getShowAllColumns()) {
			// All columns in table order.
			return table.getColumns();
		}
		PrimaryKey pk = table.getPrimaryKey();
		List<Column> columns = new ArrayList<>();
		for (Column column : table.getColumns()) {
			// A table without a primary key shows only its foreign key columns here.
			boolean isPkCol = pk != null && pk.containsColumnName(column.getName());
			boolean isFkCol = table.getIsFkCol(column.getName());
			// A column that is both a primary and a foreign key column is added once.
			if ((props.getShowPkColumns() && isPkCol) || (props.getShowFkColumns() && isFkCol)) {
				columns.add(column);
			}
		}
		return columns;
	}

	/**
	 * The table's renderables, relative to the glyph origin. They are built on each call from the
	 * table as it is now, and the click actions are renewed to match them.
	 */
	@Override
	public List<Renderable> getRenderables() {
		// Cleared before drawing, so the store holds only the actions of this draw.
		clickActionStore.clear();
		return tableDrawer.getRenderables(clickActionStore);
	}

	/**
	 * The click actions of the last drawn renderables, in diagram coordinates.
	 */
	@Override
	public ClickActionStore getClickActionStore() {
		return clickActionStore;
	}

	@Override
	public Collection<IDrawable> getClickActionDrawables() {
		return clickActions.getDrawables();
	}

	/**
	 * The buttons shown while the mouse is over the glyph.
	 */
	public GlyphClickActions getClickActions() {
		return clickActions;
	}

	public TableDrawer getTableDrawer() {
		return tableDrawer;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		clickActions.mouseMoved(e);
	}

	@Override
	public boolean mouseDown(MouseEvent e) {
		return clickActions.mouseDown(e);
	}

	@Override
	public void mouseUp(MouseEvent e) {
		clickActions.mouseUp(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		clickActions.mouseExited(e);
	}

	/**
	 * The renderables are built each time the glyph is drawn, so there is nothing to rebuild.
	 */
	@Override
	public void refresh() {
	}

	@Override
	public RenderConfig getRenderConfig() {
		return diagram.getRenderConfig();
	}

	@Override
	public Rectangle getBounds() {
		// Width and height come from the drawer, so they follow the shown columns and verbosity.
		return new Rectangle(origin.getX(), origin.getY(), tableDrawer.getWidth(), tableDrawer.getHeight());
	}

	/**
	 * @return the position among the shown columns, or -1 when the column is not shown
	 */
	@Override
	public int getColumnPos(String columnName) {
		// Positions count shown columns only, so hiding columns moves the later ones up. The list
		// is rebuilt from the props on each call.
		List<Column> columns = getDisplayColumns();
		for (int i = 0; i < columns.size(); i++) {
			// Exact, case-sensitive name match. The first match wins.
			if (columns.get(i).getName().equals(columnName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The row of a shown column in diagram coordinates, or null when the column is not shown.
	 */
	@Override
	public Rectangle getColumnBounds(String columnName) {
		int pos = getColumnPos(columnName);
		if (pos < 0) {
			return null;
		}
		// The drawer's rows start at DRAW_ORIGIN. Moving them to the glyph origin maps a row at
		// DRAW_ORIGIN + (0, 30) on a glyph at (40, 60) to (40, 90).
		Rectangle row = tableDrawer.getRowBounds(pos, tableDrawer.getWidth());
		return new Rectangle(origin.getX() + row.getX() - TableDrawer.DRAW_ORIGIN.getX(),
				origin.getY() + row.getY() - TableDrawer.DRAW_ORIGIN.getY(), row.getWidth(), row.getHeight());
	}

	/**
	 * The glyph is named by its table's dot note, for example "Company.Employee".
	 */
	@Override
	public String getName() {
		return table.getDotNote();
	}

	/**
	 * The name follows the table, so it cannot be set.
	 */
	@Override
	public void setName(String name) {
	}

	@Override
	public void move(Point p) {
		// Bounds follow origin directly. Only the click actions hold old coordinates and are
		// dropped.
		origin = p;
		invalidate();
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Renderables are built when drawn, so only the click actions, which hold diagram
	 * coordinates, are dropped.
	 */
	@Override
	public void invalidate() {
		clickActionStore.clear();
	}

	@Override
	public String toString() {
		return "TableGlyph{" + "table=" + getName() + ", origin=" + origin + '}';
	}
}
