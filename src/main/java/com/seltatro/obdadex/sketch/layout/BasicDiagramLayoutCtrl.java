package com.seltatro.obdadex.sketch.layout;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.ui.zoom.Zoomer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses a grid based approach to layout glyphs in a diagram to avoid overlapping.
 */
public final class BasicDiagramLayoutCtrl {
    private List glyphs_;
    private Point topLeft_;
    private Diagram diagram_;

    /** The grid used to store the values */
    private Object[][] grid_;

    /*grid dimensions*/
    private int glyphCount_;
    private int rowCount_;
    private int columnCount_;

    private int[] columnWidths_;
    private int[] rowHeights_;

    private double zoomLevel_;

    // Size buffer around glyphs in layout
    public static final int HORZ_GLYPH_GAP = 95;
    public static final int VERT_GLYPH_GAP = 65;

    public BasicDiagramLayoutCtrl(Diagram diagram) {
        this.diagram_ = diagram;
        zoomLevel_ = diagram_.getZoom().getLevel();
    }

    /**
     * Gets the locations of a list of glyphs in an orderly grid
     *
     * @param glyphs  A list holding a series of glyphs to layout
     * @param topLeft the top left of the grid
     * @return A map mapping glyph names to their locations
     */
    public Map getGlyphLocations(List glyphs, Point topLeft) {
        Map map = new HashMap();

        // If no glyphs make an empty layout
        if (glyphs.size() > 0) {
            glyphs_ = glyphs;
            // The origin is scaled by the inverse of the zoom level, so the grid is built in the
            // same coordinate space as the glyph bounds rather than in screen space.
            zoomLevel_ = diagram_.getZoom().getLevel();
            topLeft_ = Zoomer.zoom(topLeft, 1 / zoomLevel_);
            map = calcLocations();
        }

        return map;
    }

    /**
     * Calculates the actual glyphs locations based on the given glyphs_ and origin point
     *
     * @return A map with glyph names as keys and locations as values
     */
    private Map calcLocations() {
        // The zoom level is read again on every layout because the diagram's zoom can change after
        // construction.
        zoomLevel_ = diagram_.getZoom().getLevel();
        initGrid();
        loadGrid();
        updateGridDimensions();
        return getGlyphStarts();
    }

    /**
     * Sets up the grid dimensions using the information on the field glyphs_
     */
    private void initGrid() {
        // Any count other than 1, 2 or 4 gets a square grid one larger than the floor of the
        // square root, so it always has spare room. For example, 3 glyphs give a 2x2 grid, 5 give
        // 3x3 and 9 give 4x4.
        int glyphCount = glyphs_.size();
        switch (glyphCount) {
            case 1:
                rowCount_ = 1;
                columnCount_ = 1;
                break;
            case 2:
                rowCount_ = 1;
                columnCount_ = 2;
                break;
            case 4:
                rowCount_ = 2;
                columnCount_ = 2;
                break;
            default:
                int root = (int) Math.sqrt(glyphCount);
                rowCount_ = root + 1;
                columnCount_ = rowCount_;
                break;
        }

        columnWidths_ = new int[columnCount_];
        rowHeights_ = new int[rowCount_];
        grid_ = new Object[rowCount_][columnCount_];
    }

    /**
     * Stores the glyphs onto an internal grid representation.
     */
    private void loadGrid() {
        // Cells are filled in list order, row by row, wrapping to the next row after the last
        // column. Trailing cells stay null.
        int row = 0;
        int column = 0;
        Iterator it = glyphs_.iterator();
        while (it.hasNext()) {
            Glyph glyph = (Glyph) it.next();
            grid_[row][column] = glyph;

            if (column == columnCount_ - 1) {
                column = 0;
                row++;
            } else {
                column++;
            }
        }
    }


    /**
     * Updates the internal grid dimension rowHeights and colWidths
     */
    private void updateGridDimensions() {
        for (int row = 0; row < rowCount_; row++) {
            for (int col = 0; col < columnCount_; col++) {
                // Empty cells are null and are skipped, so they add nothing to row heights or
                // column widths.
                if (grid_[row][col] instanceof Glyph) {
                    Glyph glyph = (Glyph) grid_[row][col];
                    Rectangle bounds = glyph.getBounds();
                    updateRowHeight(bounds, row);
                    updateColumnWidth(bounds, col);
                }
            }
        }
    }

    /**
     * Updates the internal grid rowHeights Field
     *
     * @param bounds The bounding rectangle of a glyph located on the layoutCtrl grid
     * @param row    The grid row index of the glyph
     */
    private void updateRowHeight(Rectangle bounds, int row) {
        // Each row is as tall as its tallest glyph.
        int oldHeight = rowHeights_[row];
        int height = bounds.getHeight();

        rowHeights_[row] = Math.max(height, oldHeight);
    }

    /**
     * Updates the internal grid colWidths Field
     *
     * @param bounds The bounding rectangle of a glyph located on the layoutCtrl grid
     * @param column The grid column index of the glyph
     */
    private void updateColumnWidth(Rectangle bounds, int column) {
        // Each column is as wide as its widest glyph.
        int oldWidth = columnWidths_[column];
        int width = bounds.getWidth();

        columnWidths_[column] = Math.max(width, oldWidth);
    }


    /**
     * Retrieves the top left points of all the glyphs on the layoutCtrl grid
     *
     * @return a Map holding key/value sets of glyph names and their associated upper left corner locations
     */
    private Map getGlyphStarts() {
        // Keys are glyph names, so glyphs sharing a name overwrite each other and only the last
        // one keeps a location.
        Map map = new HashMap();
        int currentY = topLeft_.getY();
        for (int row = 0; row < rowCount_; row++) {
            // X restarts at the origin for each row, so columns line up vertically.
            int currentX = topLeft_.getX();
            for (int col = 0; col < columnCount_; col++) {
                //go through each point
                if (grid_[row][col] instanceof Glyph) {
                    Glyph glyph = (Glyph) grid_[row][col];

                    Point start = new Point(currentX, currentY);
                    map.put(glyph.getName(), start);
                }
                // X advances even past an empty cell, keeping every column at a fixed offset. For
                // example, with widths {100, 80}, column 1 starts at origin x + 195.
                currentX += columnWidths_[col] + HORZ_GLYPH_GAP;

            }
            // The next row starts below the tallest glyph of this row plus the vertical gap.
            currentY += rowHeights_[row] + VERT_GLYPH_GAP;
        }

        return map;
    }

}
