/*
 * Caches the GlyphTextLine list for one column and returns that same list instance on later calls,
 * not a copy. getColumnGlyphTexts creates the list on the first call. It refreshes, storing the
 * new start point and running populateArray, when the store is first used or when the column
 * passed in differs from the constructor's.
 */
package com.seltatro.obdadex.diagram.column;

import com.seltatro.obdadex.diagram.ColumnTextBuilder;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.drawer.TableDrawer;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class ColumnTextLineStore {
   private List<GlyphTextLine> textLines;

   private ColumnTextBuilder tableTextBldr;
   private final Column column;
   private Point start;

   public ColumnTextLineStore(TableDrawer tableDrawer,Column column) {
      this.column = column;
   }

   public List<GlyphTextLine> getColumnGlyphTexts(Column inColumn, Point start) {
      List<GlyphTextLine> rValues;

      boolean needsRefresh = this.getNeedsRefresh(inColumn);
      if (needsRefresh) {
         this.start = start;
         this.refresh();
      }
      rValues = this.textLines;
      return rValues;
   }

   public String getColumnNm() {
      return this.column.getName();
   }

   private void refresh() {
      this.populateArray();
   }

   private void populateArray() {
   }

   private void addIfNotNull(GlyphTextLine textLine) {
      if (textLine != null) {
         this.textLines.add(textLine);
      }
   }

   private boolean getNeedsRefresh(Column inColumn) {
      boolean needsRefresh;
      boolean notInit = this.textLines == null;
      // The list is created as a side effect of the check, so textLines is never null after the
      // first call.
      if (notInit) {
         this.textLines = new ArrayList<GlyphTextLine>();
      }

      // Compared with the constructor's column, not the last one requested, so a different column
      // triggers a refresh on every call.
      boolean columnChanged = !inColumn.equals(this.column);
      needsRefresh = notInit || columnChanged;
      return needsRefresh;
   }
}
