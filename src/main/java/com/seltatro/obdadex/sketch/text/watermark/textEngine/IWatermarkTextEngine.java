/*
 * Supplies a title and a list of simple text lines.
 */
package com.seltatro.obdadex.sketch.text.watermark.textEngine;

import com.seltatro.obdadex.sketch.text.textLine.SimpleTextLine;

import java.util.List;

public interface IWatermarkTextEngine {
   String getTitle();
   List<SimpleTextLine> getTextLines();
}
