package com.seltatro.obdadex.sketch.glyph.rect.fill;

/**
 * Fills only the header and footer bands of the table box with colour, leaving the column rows
 * white.
 */
public class HeaderFooterFill extends BasicRectangleFill {
}
