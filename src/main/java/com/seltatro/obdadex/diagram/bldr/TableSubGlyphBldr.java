/*
 * Builds the small icons drawn on a column row of a table glyph (primary key, nullable, index and
 * foreign key) and records a click action for each icon slot. Each icon getter asks GlyphPosUtil
 * for the icon's top-left at the cursor's Y in table-local drawing space. It shifts that point by
 * the table glyph's bounds origin and adds a click action for the slot to the shared
 * ClickActionStore. It then returns an ImageRenderable only when the column has that property,
 * otherwise an empty Optional. The position helper is configured in the constructor, so every
 * getter can rely on it.
 */
package com.seltatro.obdadex.diagram.bldr;

import com.obdadex.coregui.image.ImageKey;
import com.obdadex.sketch.clickaction.ClickActionFactory;
import com.obdadex.sketch.clickaction.ClickActionStore;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.drawer.TableDrawer;
import com.seltatro.obdadex.fx.render.ImageRenderable;
import com.seltatro.obdadex.sketch.core.GlyphImageOld;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.GlyphPosUtil;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.Optional;

@SuppressWarnings("Duplicates")
public final class TableSubGlyphBldr {
	private final TableGlyph tableGlyph;
	private final ClickActionStore clickActionStore;
	private GlyphPosUtil posUtil;

	/**
	 * Slot numbers passed to getRightPositionTopLeft, so the foreign key (1), index (2) and
	 * nullable (3) icons each get their own right-hand position on the row.
	 */
	private final static int NULL_RIGHT_POS = 3;
	private final static int FK_RIGHT_POS = 1;
	private final static int IDX_RIGHT_POS = 2;

	private final Zoom zoom;

	public TableSubGlyphBldr(final TableGlyph tableGlyph, final int rectWidth, final ClickActionStore clickActionStore) {
		super();
		this.tableGlyph = tableGlyph;
		this.clickActionStore = clickActionStore;
		this.zoom = tableGlyph.getDiagram().getZoom();

		// Must run before any icon getter, since all of them read posUtil.
		this.initPosUtil(rectWidth);
		this.getPrimaryKey();
	}

	private void initPosUtil(final int rectWidth) {
		this.posUtil = new GlyphPosUtil();
		this.posUtil.setRenderConfig(this.tableGlyph.getDiagram().getRenderConfig());
		// Positions are computed relative to the table drawer's origin, which is why click-action
		// points are translated before being stored.
		this.posUtil.setCoordSpace(TableDrawer.DRAW_ORIGIN);
		this.posUtil.setBoxWidth(rectWidth);
	}

	public Optional<ImageRenderable> getPkGlyph(Column col, Point cursor) {
		PrimaryKey pk = this.getPrimaryKey();

		// The primary key icon is left aligned, unlike the other three, which are placed by a
		// right-hand slot number.
		final Point topLeft = this.posUtil.getLeftAlignedGlyphImg(cursor.getY());

		final Point clickActionTopLeft = this.translateClickActionOrigin(topLeft);
		// The click action is registered whatever the column's key state, so the slot is clickable
		// even when no icon is returned.
		this.clickActionStore.add(ClickActionFactory.createPrimaryKeyClickAction(col, clickActionTopLeft));

		// A table whose primary key is null yields no icon, as does a column whose name is not
		// among the key's columns.
		if (pk != null && pk.containsColumnName(col.getName())) {
			return Optional.of(this.posUtil.getImageRenderable(ImageKey.PRIMARY_KEY, topLeft));
		}
		return Optional.empty();
	}

	/**
	 * Adds the table glyph's bounds origin to the table-local icon point, so stored click actions
	 * sit where the table is on the diagram.
	 */
	private Point translateClickActionOrigin(Point localOrigin) {
		return ClickActionFactory.translateIconOrigin(this.tableGlyph.getBounds().getOrigin(), localOrigin);
	}

	public Optional<ImageRenderable> getNullableGlyph(Column col, Point cursor) {
		final Point topLeft = this.posUtil.getRightPositionTopLeft(NULL_RIGHT_POS, cursor.getY());
		final Point clickActionTopLeft = this.translateClickActionOrigin(topLeft);
		this.clickActionStore.add(ClickActionFactory.createNullClickAction(col, clickActionTopLeft));

		if (col.getIsNullable()) {
			return Optional.of(this.posUtil.getImageRenderable(ImageKey.NULLABLE, topLeft));
		}
		return Optional.empty();
	}

	public Optional<ImageRenderable> getIndexGlyph(Column col, Point cursor) {
		final Point topLeft = this.posUtil.getRightPositionTopLeft(IDX_RIGHT_POS, cursor.getY());
		final Point clickActionTopLeft = this.translateClickActionOrigin(topLeft);
		this.clickActionStore.add(ClickActionFactory.createIndexClickAction(col, clickActionTopLeft));

		// Index membership is checked with the Column object itself, while the foreign key check
		// below uses only the column name.
		if (this.getTable().getIsIndexColumn(col)) {
			return Optional.of(this.posUtil.getImageRenderable(ImageKey.INDEX, topLeft));
		}
		return Optional.empty();
	}

	public Optional<ImageRenderable> getFkGlyph(Column col, Point cursor) {
		final Point topLeft = this.posUtil.getRightPositionTopLeft(FK_RIGHT_POS, cursor.getY());
		final Point clickActionTopLeft = this.translateClickActionOrigin(topLeft);
		this.clickActionStore.add(ClickActionFactory.createForeignKeyClickAction(col, clickActionTopLeft));

		if (this.getTable().getIsFkCol(col.getName())) {
			return Optional.of(this.posUtil.getImageRenderable(ImageKey.FOREIGN_KEY, topLeft));
		}
		return Optional.empty();
	}

	public GlyphImageOld getDeleteColumnGlyph(Column col, Point cursor) {
		return null;
	}

	public GlyphImageOld getAddColumnGlyph(Column col, int colInsertPos, Point cursor) {
		return null;
	}

	public GlyphImageOld getTableDetailsGlyph() {
		return null;
	}

	public GlyphImageOld getTablePropsGlyph() {
		return null;
	}

	public GlyphImageOld getDeleteTableGlyph(double tblNmStartX) {
		return null;
	}

	private Table getTable() {
		return this.tableGlyph.getTable();
	}

	private RenderConfig getRenderConfig() {
		return this.tableGlyph.getDiagram().getRenderConfig();
	}

	private PrimaryKey getPrimaryKey() {
		return this.getTable().getPrimaryKey();
	}
}
