package com.obdadex.sketch.clickaction;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.fx.command.clickAction.column.ForeignKeyClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.IndexClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.NullClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.PrimaryKeyClickAction;
import com.seltatro.obdadex.fx.drawer.TableDrawer;

/**
 * Creates the click actions on the icons of a table's column rows. Each action covers one icon,
 * whose top left is given in diagram coordinates.
 */
public final class ClickActionFactory {
	/**
	 * Width and height of a column icon's hit area.
	 */
	private static final int ICON_SIZE = 16;

	private ClickActionFactory() {
	}

	/**
	 * topLeft must already be in diagram coordinates, e.g. from translateIconOrigin. The hit area
	 * is an ICON_SIZE square from there.
	 */
	public static ClickAction createPrimaryKeyClickAction(Column column, Point topLeft) {
		return new PrimaryKeyClickAction(column, getIconBounds(topLeft));
	}

	public static ClickAction createNullClickAction(Column column, Point topLeft) {
		return new NullClickAction(column, getIconBounds(topLeft));
	}

	public static ClickAction createIndexClickAction(Column column, Point topLeft) {
		return new IndexClickAction(column, getIconBounds(topLeft));
	}

	public static ClickAction createForeignKeyClickAction(Column column, Point topLeft) {
		return new ForeignKeyClickAction(column, getIconBounds(topLeft));
	}

	/**
	 * Moves an icon origin given in the table drawer's coordinates onto the diagram, where the
	 * table's bounds start at boundsOrigin.
	 */
	public static Point translateIconOrigin(Point boundsOrigin, Point localOrigin) {
		// Subtracting DRAW_ORIGIN removes the drawer's own starting offset. E.g. with bounds at
		// (100, 50), an icon at (12, 30) in the drawer and DRAW_ORIGIN at (2, 2), the icon lands
		// at (110, 78).
		return new Point(boundsOrigin.getX() + localOrigin.getX() - TableDrawer.DRAW_ORIGIN.getX(),
				boundsOrigin.getY() + localOrigin.getY() - TableDrawer.DRAW_ORIGIN.getY());
	}

	private static Rectangle getIconBounds(Point topLeft) {
		// E.g. topLeft (110, 78) gives a square spanning x 110 to 126 and y 78 to 94.
		return new Rectangle(topLeft.getX(), topLeft.getY(), ICON_SIZE, ICON_SIZE);
	}
}
