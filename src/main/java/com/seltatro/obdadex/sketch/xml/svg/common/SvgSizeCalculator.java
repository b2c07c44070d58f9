package com.seltatro.obdadex.sketch.xml.svg.common;

import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * SvgSizeCalculator is responsible for calculating the size of the SVG image
 * which depends very much on the size of the individual diagrams
 */
public class SvgSizeCalculator  {
  public static final int DIAGRAM_PADDED_MIN_W = 850;
  public static final int DIAGRAM_PADDED_MIN_H = 350;
  public static final int DIAGRAM_PADDING = 20;
  public static final int FRAME_PADDING = 20;
  public static final int ANNOTATION_HEIGHT = 50;

  /**
   * Adds DIAGRAM_PADDING to each side length, then raises it to the minimum; for example, 400x100
   * becomes max(420,850) x max(120,350) = 850x350.
   */
  public Dimension getPaddedDiagramSz(Rectangle diagramBounds)  {
    int diagramW = diagramBounds.getWidth();
    int diagramH = diagramBounds.getHeight();
    int finalW = Math.max(diagramW + DIAGRAM_PADDING, DIAGRAM_PADDED_MIN_W);
    int finalH = Math.max(diagramH + DIAGRAM_PADDING, DIAGRAM_PADDED_MIN_H);
    return new Dimension(finalW, finalH);
  }

  /**
   * Image size is the padded diagram plus FRAME_PADDING on both axes and the annotation strip on
   * height only; for example, 850x350 becomes 870x420.
   */
  public Dimension getImageSz(Rectangle diagramBounds)  {
    // 1. Get Diagram size.
    Dimension finalDiagramSz = getPaddedDiagramSz(diagramBounds);
    return new Dimension(
      finalDiagramSz.getWidth() + FRAME_PADDING,
      finalDiagramSz.getHeight() + ANNOTATION_HEIGHT + FRAME_PADDING);
  }
}
