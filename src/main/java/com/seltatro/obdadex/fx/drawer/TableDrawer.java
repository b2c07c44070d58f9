package com.seltatro.obdadex.fx.drawer;

import com.obdadex.coregui.image.ImageKey;
import com.obdadex.sketch.clickaction.ClickActionFactory;
import com.obdadex.sketch.clickaction.ClickActionStore;
import com.seltatro.obdadex.diagram.ColumnTextBuilder;
import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.diagram.bldr.TableSubGlyphBldr;
import com.seltatro.obdadex.diagram.column.ColumnDiagramTextFormatter;
import com.seltatro.obdadex.diagram.table.TableGlyphWidthCalc;
import com.seltatro.obdadex.diagram.table.TableTitleStringBldr;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.draw.render.RoundedRectangleRenderable;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.command.clickAction.column.ColumnCommentClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.ColumnLengthClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.ColumnNameClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.ColumnScaleClickAction;
import com.seltatro.obdadex.fx.command.clickAction.column.DataTypeClickAction;
import com.seltatro.obdadex.fx.command.clickAction.table.TableDetailsClickAction;
import com.seltatro.obdadex.fx.command.clickAction.table.TableNameClickAction;
import com.seltatro.obdadex.fx.render.ImageRenderable;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.glyph.calc.IconGlyphSizeCalc;
import com.seltatro.obdadex.sketch.glyph.rect.fill.HeaderFooterFill;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and draws a table glyph: a rounded box with a header holding a table icon and the
 * table's title, one row per shown column (key icon, name, details, then the nullable, index and
 * foreign key icons at the right) and a footer. Everything is in the table's own coordinates, whose origin is
 * DRAW_ORIGIN; the renderer moves it to the glyph's bounds.
 */
public final class TableDrawer {
	/**
	 * The top left of a table in its own coordinates.
	 */
	public static final Point DRAW_ORIGIN = new Point(0, 0);

	public static final int CORNER_RADIUS = 8;

	/**
	 * Space above and below the text of a row.
	 */
	public static final int ROW_PAD = 2;

	/**
	 * Space between an icon and the text next to it.
	 */
	public static final int TEXT_PAD = 4;

	private final TableGlyph tableGlyph;
	private final ColumnTextBuilder columnTextBldr = new ColumnTextBuilder();
	private final TableTitleStringBldr titleStrBldr = new TableTitleStringBldr();
	private final IconGlyphSizeCalc iconSizeCalc = new IconGlyphSizeCalc();
	private final ColumnDiagramTextFormatter commentFormatter = new ColumnDiagramTextFormatter();

	public TableDrawer(TableGlyph tableGlyph) {
		this.tableGlyph = tableGlyph;
	}

	public int getWidth() {
		return new TableGlyphWidthCalc(tableGlyph).getWidth();
	}

	public int getHeight() {
		// Rows are counted from the shown columns, and no shown columns leaves header plus footer.
		// Text 16 and icon 12 give row 20, header 24 and footer 10; three columns give 24 + 60 +
		// 10 = 94.
		return getHeaderHeight() + tableGlyph.getDisplayColumns().size() * getRowHeight() + getFooterHeight();
	}

	/**
	 * A row is as high as the taller of a text line and an icon, plus padding.
	 */
	private int getRowHeight() {
		int textHeight = GuiHelper.getSwingStringHeight(getFont());
		return Math.max(textHeight, getIconHeight()) + 2 * ROW_PAD;
	}

	private int getIconHeight() {
		return iconSizeCalc.getIconHeight(getRenderConfig().getScaleFactor());
	}

	private int getHeaderHeight() {
		// The header is one row plus an extra ROW_PAD above and below.
		return getRowHeight() + 2 * ROW_PAD;
	}

	private int getFooterHeight() {
		// Integer division: a row of 21 gives a footer of 10.
		return getRowHeight() / 2;
	}

	/**
	 * The row of the column at a position among the shown columns, in the table's coordinates.
	 */
	public Rectangle getRowBounds(int columnPos, int width) {
		// The position counts shown columns only, with 0 the first one under the header.
		int y = DRAW_ORIGIN.getY() + getHeaderHeight() + columnPos * getRowHeight();
		return new Rectangle(DRAW_ORIGIN.getX(), y, width, getRowHeight());
	}

	/**
	 * The left of the column details, after the column names and the two icons that follow them.
	 */
	public int getDetailX() {
		return getNameX() + new TableGlyphWidthCalc(tableGlyph).getColNmMaxWidth();
	}

	private int getNameX() {
		// Names start after the left icon space, which holds the key icon, plus TEXT_PAD.
		return DRAW_ORIGIN.getX() + getIconSpace() + TEXT_PAD;
	}

	/**
	 * The header band, in the table's coordinates.
	 */
	public Rectangle getHeaderBounds(int width) {
		return new Rectangle(DRAW_ORIGIN.getX(), DRAW_ORIGIN.getY(), width, getHeaderHeight());
	}

	/**
	 * Builds the table's renderables and puts the click actions of its icons and texts in the
	 * store: the column icons, the table icon (details), the title (rename), and per column its
	 * name, data type, length, scale and comment.
	 */
	public List<Renderable> getRenderables(ClickActionStore clickActionStore) {
		// Computed once, so every row and band below shares the same width.
		int width = getWidth();
		int height = getHeight();
		List<Renderable> renderables = new ArrayList<>();
		// The box goes first so that the texts and icons added later paint over it.
		addBox(renderables, width, height);
		addTitle(renderables, clickActionStore);

		TableSubGlyphBldr subGlyphBldr = new TableSubGlyphBldr(tableGlyph, width, clickActionStore);
		int nameX = getNameX();
		int detailX = getDetailX();
		List<Column> columns = tableGlyph.getDisplayColumns();
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			Rectangle row = getRowBounds(i, width);
			// The icons take the top of the cursor's row as theirs; the texts sit on its baseline.
			Point cursor = new Point(nameX, row.getY() + (row.getHeight() - getIconHeight()) / 2);
			int baseline = getBaseline(row);

			// All icons get the same cursor and are added only when the builder yields one. The
			// key icon comes before the texts, the other icons after them.
			subGlyphBldr.getPkGlyph(column, cursor).ifPresent(renderables::add);
			TextRenderable nameText = getText(column.getName(), getFont(), new Point(nameX, baseline));
			renderables.add(nameText);
			clickActionStore.add(new ColumnNameClickAction(column, nameText,
					toDiagram(getTextBounds(row, nameX, column.getName())), getZoom()));
			String detailText = columnTextBldr.getDetailText(column, getDbVerbosity());
			TextRenderable detailRenderable = getText(detailText, getFont(), new Point(detailX, baseline));
			renderables.add(detailRenderable);
			addDetailClickActions(clickActionStore, column, detailRenderable, row, detailX);
			subGlyphBldr.getNullableGlyph(column, cursor).ifPresent(renderables::add);
			subGlyphBldr.getIndexGlyph(column, cursor).ifPresent(renderables::add);
			subGlyphBldr.getFkGlyph(column, cursor).ifPresent(renderables::add);
		}
		return renderables;
	}

	/**
	 * With a header and footer fill only those bands take the table's color and the rows stay
	 * white; otherwise the whole box does.
	 */
	private void addBox(List<Renderable> renderables, int width, int height) {
		RoundedRectangle box = new RoundedRectangle(DRAW_ORIGIN.getX(), DRAW_ORIGIN.getY(), width, height, CORNER_RADIUS);
		Color fillColor = tableGlyph.getFillColor();
		// The fill is drawn without a border first, then the white row band, then the border-only
		// box. That way the border stays visible over the band.
		renderables.add(new RoundedRectangleRenderable(box, null, fillColor));
		if (tableGlyph.getDiagram().getDiagramProps().getDbTableRectangleFill() instanceof HeaderFooterFill) {
			// Height 94 with header 24 and footer 10 leaves a band of 60.
			int rowsHeight = height - getHeaderHeight() - getFooterHeight();
			Rectangle rows = new Rectangle(DRAW_ORIGIN.getX(), DRAW_ORIGIN.getY() + getHeaderHeight(), width, rowsHeight);
			renderables.add(new RectangleRenderable(rows, TableGlyph.BORDER_COLOR, Colors.WHITE));
		}
		renderables.add(new RoundedRectangleRenderable(box, TableGlyph.BORDER_COLOR, null));
	}

	/**
	 * The table icon in the header's left icon space shows the table's details; the title renames
	 * the table.
	 */
	private void addTitle(List<Renderable> renderables, ClickActionStore clickActionStore) {
		String title = titleStrBldr.getTitleStr(tableGlyph.getTable(), getDbVerbosity());
		Font headerFont = Font.Builder.newInstance(getFont().getName(), getFont().getSize()).withBold(true).build();
		// The title line starts ROW_PAD below the top. The width is 0 because only the y and
		// height are read.
		Rectangle header = new Rectangle(DRAW_ORIGIN.getX(), DRAW_ORIGIN.getY() + ROW_PAD, 0, getRowHeight());

		// The icon is centred in the icon space: a space of 20 and an icon of 12 give a pad of 4.
		int iconPad = (getIconSpace() - getIconHeight()) / 2;
		Point iconOrigin = new Point(DRAW_ORIGIN.getX() + iconPad, header.getY() + (header.getHeight() - getIconHeight()) / 2);
		renderables.add(new ImageRenderable(ImageKey.TABLE, iconOrigin));
		clickActionStore.add(new TableDetailsClickAction(tableGlyph.getTable(), toDiagram(
				new Rectangle(iconOrigin.getX(), iconOrigin.getY(), getIconHeight(), getIconHeight()))));

		Point origin = new Point(DRAW_ORIGIN.getX() + getIconSpace(), getBaseline(header));
		TextRenderable titleText = getText(title, headerFont, origin);
		renderables.add(titleText);
		// The bold title is measured with the header width, not the plain text width.
		int titleWidth = getRenderConfig().getTextWidthStore().getHeaderWidth(title);
		clickActionStore.add(new TableNameClickAction(tableGlyph, titleText, toDiagram(
				new Rectangle(origin.getX(), header.getY(), titleWidth, header.getHeight()))));
	}

	/**
	 * The data type phrase of the details edits the data type; within it the length and the scale
	 * edit themselves; the comment phrase edits the comment. The phrases are laid out as
	 * ColumnTextBuilder joins them.
	 */
	private void addDetailClickActions(ClickActionStore clickActionStore, Column column, TextRenderable detailText,
			Rectangle row, int detailX) {
		DbVerbosity vb = getDbVerbosity();
		if (vb.getShowFlag(DbVerbosity.getKeyDataType())) {
			String typeDesc = column.getDataTypeDesc();
			clickActionStore.add(new DataTypeClickAction(column, detailText,
					toDiagram(getTextBounds(row, detailX, typeDesc)), getZoom()));
			if (vb.getShowFlag(DbVerbosity.getKeyLength()) && column.getDataType().isLengthUsed()) {
				// The offsets follow the text "type(length, scale)". In "DECIMAL(10, 2)" the
				// length starts after "DECIMAL(" and the scale after "DECIMAL(10, ". If the
				// joining changes, these areas drift.
				String beforeLength = typeDesc + "(";
				String lengthStr = column.getLengthStr();
				clickActionStore.add(new ColumnLengthClickAction(column, detailText,
						toDiagram(getTextBounds(row, detailX + getTextWidth(beforeLength), lengthStr)), getZoom()));
				// The scale gets an area only inside the length branch, so a hidden length also
				// hides it.
				if (column.getScale() != null) {
					String beforeScale = beforeLength + lengthStr + ", ";
					clickActionStore.add(new ColumnScaleClickAction(column, detailText, toDiagram(
							getTextBounds(row, detailX + getTextWidth(beforeScale), column.getScaleStr())), getZoom()));
				}
			}
		}
		// The formatter is shared across columns; the column must be set before its text is read.
		commentFormatter.setColumn(column);
		String commentText = commentFormatter.getCommentText();
		if (vb.getShowFlag(DbVerbosity.getKeyComment()) && !commentText.isEmpty()) {
			// The comment is the last phrase.
			int commentX = detailX + getTextWidth(detailText.getText()) - getTextWidth(commentText);
			clickActionStore.add(new ColumnCommentClickAction(column, toDiagram(getTextBounds(row, commentX, commentText))));
		}
	}

	/**
	 * The area of a text of the row starting at x, as high as the row.
	 */
	private Rectangle getTextBounds(Rectangle row, int x, String text) {
		return new Rectangle(x, row.getY(), getTextWidth(text), row.getHeight());
	}

	private int getTextWidth(String text) {
		return getRenderConfig().getTextWidthStore().getTextWidth(text);
	}

	/**
	 * A rectangle of the table's coordinates moved onto the diagram, where click actions work.
	 */
	private Rectangle toDiagram(Rectangle rect) {
		// Only the top left is moved; width and height are kept.
		Point origin = ClickActionFactory.translateIconOrigin(tableGlyph.getBounds().getOrigin(), rect.getOrigin());
		return new Rectangle(origin.getX(), origin.getY(), rect.getWidth(), rect.getHeight());
	}

	private Zoom getZoom() {
		return getRenderConfig().getZoom();
	}

	/**
	 * The text baseline of a row: its text is centred in the row, and the descent is about a
	 * fifth of the text height.
	 */
	private int getBaseline(Rectangle row) {
		int textHeight = GuiHelper.getSwingStringHeight(getFont());
		int top = row.getY() + (row.getHeight() - textHeight) / 2;
		// With text 15 high, the baseline sits 12 below the text's top, since 15 - 15/5 = 12.
		return top + textHeight - textHeight / 5;
	}

	private TextRenderable getText(String text, Font font, Point origin) {
		return TextRenderable.Builder.newInstance(text, font, origin)
				.withForeColor(TableGlyph.MAIN_TEXT_DEFAULT_COLOR)
				.build();
	}

	public int getIconSpace() {
		return iconSizeCalc.getIconSpace(getRenderConfig().getScaleFactor());
	}

	private RenderConfig getRenderConfig() {
		return tableGlyph.getDiagram().getRenderConfig();
	}

	private Font getFont() {
		return getRenderConfig().getFont();
	}

	private DbVerbosity getDbVerbosity() {
		return getRenderConfig().getDbVerbosity();
	}
}
