/*
 * Supplies the fixed title and two instruction lines of a watermark through the
 * IWatermarkTextEngine interface. getTextLines builds a new list on each call, with the lead line
 * first and the drag-and-drop hint second.
 */
package com.seltatro.obdadex.fx.db.query.diagram.watermark;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.text.textLine.SimpleTextLine;
import com.seltatro.obdadex.sketch.text.watermark.textEngine.IWatermarkTextEngine;

import java.util.ArrayList;
import java.util.List;

public final class QueryWatermarkTextEngine implements IWatermarkTextEngine {
    @Override
    public String getTitle() {
        return "Empty Query";
    }

    @Override
    public List<SimpleTextLine> getTextLines() {
        List<SimpleTextLine> textLines = new ArrayList<>();
        textLines.add(getLineA());
        textLines.add(getLineB());
        return textLines;
    }

    private SimpleTextLine getLineA() {
        return createTextLine(20, "To add tables to the query:");
    }

    private SimpleTextLine getLineB() {
        return createTextLine(40, "Drag and drop table nodes from the 'Tables' tree folder onto this panel");
    }

    /**
     * Each line is placed at a point whose x is the given offset and whose y is 0, so the second
     * line sits 20 units further right than the first.
     */
    private SimpleTextLine createTextLine(int x, String text) {
        return new SimpleTextLine(text, new Point(x, 0));
    }

}
