package com.seltatro.obdadex.diagram.bldr;

import com.seltatro.obdadex.diagram.ColumnTextBuilder;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.fx.command.clickAction.column.AddColumnClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.AutoNumberClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.DeleteColumnClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.SetDefaultClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.SignedClickAction;
import com.seltatro.obdadex.fx.command.clickAction.table.DeleteTableClickAction;
import com.seltatro.obdadex.fx.command.clickAction.table.SetTablePropsClickAction;
import com.seltatro.obdadex.fx.command.clickAction.table.ShowDataClickAction;
import com.seltatro.obdadex.fx.drawer.TableDrawer;
import com.seltatro.obdadex.sketch.command.clickAction.action.BaseClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.bldr.IClickActionBldr;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.util.ResMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the click action buttons a table glyph shows while the mouse is over it: properties,
 * show data and delete in the three icon spaces at the right of the header, and for the column
 * row under the mouse delete and add (a column after it) in the two icon spaces after the column
 * names, and auto number, signed and default at the right of the details, before the row's icons,
 * as far as there is room.
 */
public final class TableClickActionBldr implements IClickActionBldr {
	/**
	 * The row's icons (nullable, index, foreign key) take this many icon spaces at the right.
	 */
	private static final int ROW_ICON_COUNT = 3;

	private final TableGlyph tableGlyph;
	private final ColumnTextBuilder columnTextBldr = new ColumnTextBuilder();
	private ClickActionSizeCalc sizeCalc;
	private ClickActionMouseCalc mouseCalc;
	private Map<String, IClickAction> clickActions = new HashMap<>();

	public TableClickActionBldr(TableGlyph tableGlyph) {
		this.tableGlyph = tableGlyph;
	}

	@Override
	public void setSizeCalc(ClickActionSizeCalc sizeCalc) {
		this.sizeCalc = sizeCalc;
	}

	@Override
	public void setMouseCalc(ClickActionMouseCalc mouseCalc) {
		this.mouseCalc = mouseCalc;
	}

	/**
	 * A new map each call, for the table, its columns and the mouse as they are now.
	 */
	@Override
	public Map<String, IClickAction> getClickActionsMap() {
		// A new map replaces the old, so actions of a row the mouse has left do not stay.
		clickActions = new HashMap<>();
		Table table = tableGlyph.getTable();
		TableDrawer drawer = tableGlyph.getTableDrawer();
		int width = tableGlyph.getBounds().getWidth();
		int iconSpace = drawer.getIconSpace();

		Rectangle header = drawer.getHeaderBounds(width);
		int headerY = getCenteredY(header);
		// The header icons fill the last three icon spaces. With width 200 and iconSpace 20, the
		// spaces start at 140, 160 and 180.
		put(new SetTablePropsClickAction(sizeCalc, mouseCalc, table), getIconX(width - 3 * iconSpace, iconSpace), headerY);
		put(new ShowDataClickAction(sizeCalc, mouseCalc, table), getIconX(width - 2 * iconSpace, iconSpace), headerY);
		put(new DeleteTableClickAction(sizeCalc, mouseCalc, table), getIconX(width - iconSpace, iconSpace), headerY);

		// This is -1 when there is no mouse point or the mouse is over no shown row.
		int pos = getMouseColumnPos();
		if (pos >= 0) {
			Column column = tableGlyph.getDisplayColumns().get(pos);
			Rectangle row = drawer.getRowBounds(pos, width);
			int rowY = getCenteredY(row);
			// Delete and add take the two icon spaces just left of the details. With detailX 120
			// and iconSpace 20, they start at 80 and 100.
			int afterNameX = drawer.getDetailX() - 2 * iconSpace;
			put(new DeleteColumnClickAction(sizeCalc, mouseCalc, table, column), getIconX(afterNameX, iconSpace), rowY);
			// The index is in the full column list, since the shown columns may leave some out;
			// plus 1 means after this column.
			int insertPos = table.getColumns().indexOf(column) + 1;
			put(new AddColumnClickAction(sizeCalc, mouseCalc, table, insertPos), getIconX(afterNameX + iconSpace, iconSpace), rowY);

			List<BaseClickAction> textActions = List.of(
					new AutoNumberClickAction(sizeCalc, mouseCalc, column, ResMgr.getCommonValue("diagram.action.autonumber")),
					new SignedClickAction(sizeCalc, mouseCalc, column, ResMgr.getCommonValue("diagram.action.signed")),
					new SetDefaultClickAction(sizeCalc, mouseCalc, column, ResMgr.getCommonValue("diagram.action.default")));
			// They keep clear of the row's details, so only those that fit between the details
			// and the icons are shown; the context menu of the row has them all.
			int detailEnd = drawer.getDetailX() + tableGlyph.getRenderConfig().getTextWidthStore().getTextWidth(
					columnTextBldr.getDetailText(column, tableGlyph.getRenderConfig().getDbVerbosity()));
			// Placing runs from the last action leftward from the row icons, so default is
			// rightmost, then signed, then auto number. With width 300 and iconSpace 20, x starts
			// at 240.
			int x = width - ROW_ICON_COUNT * iconSpace;
			for (int i = textActions.size() - 1; i >= 0; i--) {
				BaseClickAction action = textActions.get(i);
				// Stopping at the first action that would reach within PAD of the details also
				// drops every action left of it, even a narrower one.
				if (x - action.getDrawWidth() < detailEnd + ClickActionSizeCalc.PAD) {
					break;
				}
				x -= action.getDrawWidth();
				put(action, x, rowY);
			}
		}
		return clickActions;
	}

	/**
	 * The shown column whose row is under the mouse, or -1.
	 */
	private int getMouseColumnPos() {
		Point mouse = tableGlyph.getClickActions().getMousePoint();
		if (mouse != null) {
			List<Column> columns = tableGlyph.getDisplayColumns();
			for (int i = 0; i < columns.size(); i++) {
				Rectangle row = tableGlyph.getColumnBounds(columns.get(i).getName());
				if (row != null && row.contains(mouse)) {
					return i;
				}
			}
		}
		return -1;
	}

	private int getCenteredY(Rectangle band) {
		// This centres the button height in the band. With y 40, band height 24 and button height
		// 16, it gives 44; an odd difference rounds up.
		return band.getY() + (band.getHeight() - sizeCalc.getHeight()) / 2;
	}

	/**
	 * An icon button centred in the icon space starting at x.
	 */
	private int getIconX(int x, int iconSpace) {
		// With iconSpace 20 and icon width 16, the button starts at x + 2.
		return x + (iconSpace - sizeCalc.getIconActionWidth()) / 2;
	}

	private void put(BaseClickAction action, int x, int y) {
		action.setOrigin(new Point(x, y));
		// Actions are keyed by name, so a later action with the same name replaces the earlier
		// one.
		clickActions.put(action.getName(), action);
	}

	@Override
	public void clear() {
		clickActions = new HashMap<>();
	}
}
