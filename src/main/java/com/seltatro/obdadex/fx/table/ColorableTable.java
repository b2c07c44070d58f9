/*
 * A JavaFX TableView that holds a per-cell color matrix, indexed by row and then by column. The
 * matrix starts as null until setColorMatrix supplies one.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.element.ui.Color;

import javafx.scene.Node;
import javafx.scene.control.TableView;

/**
 * Allows <code>Table</code> object's coloring for plain cells and header cells.
 */
public final class ColorableTable extends TableView{
	private Color[][] colorMatrix_;
	
	public ColorableTable(final Object tableModel){
		super();
		colorMatrix_ = null;
	}
	
	public void setColorMatrix(final Color[][] nColorMatrix){
		colorMatrix_ = nColorMatrix;
	}

	public Node prepareRenderer(final Object cellRenderer, final int rowIndex, final int vColIndex){
		return null;
	}
	
	/**
	 * Tests r against the row count and c against the length of row zero, so the matrix must be
	 * set and hold at least one row.
	 */
	private boolean inBounds(final int r, final int c){
		boolean inBounds = true;
		inBounds = inBounds && (r < colorMatrix_.length);
		inBounds = inBounds && (c < colorMatrix_[0].length);
		return inBounds;
	}
}
