/*
 * Builds the diagram frame as one svg group: an outer rectangle around the diagram, plus an
 * annotation strip below it made of a strip rectangle and two vertical divider lines. buildElm
 * stores the final diagram size that every private helper reads, so those helpers only work once
 * it has run. The group's style sets the stroke and no fill, so the plain rect and line children
 * pick up that style from the group. getGradientElm does not use that state and builds a white to
 * light-gray gradient under the annotation gradient id.
 */
package com.seltatro.obdadex.fx.diagram.svg.elmBldr;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.fx.diagram.svg.util.SvgAnnotationBldr;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgGradientBldr;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgRectBuilder;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgFrameBldr {
    private Document doc;

    private Dimension finalDiagramSz;

    /**
     * Offset of the frame's top-left corner from the image origin, used by both the outer
     * rectangle and the strip rectangle.
     */
    public static final int ORIGIN_X = 2;
    public static final int ORIGIN_Y = 2;

    public static final Color LINE_COLOR = Colors.GRAY;

    public static final String FRAME_NM = "frame";
    public static final String ANNOTATION_GRADIENT_ID = "annotation_gradient";

    public SvgFrameBldr(Document doc) {
        this.doc = doc;
    }

    public Element buildElm(Dimension finalDiagramSz) {
        this.finalDiagramSz = finalDiagramSz;
        Element elm = XmlHelper.createElementSimple(doc, "g", "");
        elm.setAttribute("class", FRAME_NM);
        elm.setAttribute("style", getStyleText());
        elm.appendChild(getFrameRectElm());

        addLineElms(elm);

        return elm;
    }

    private Element getFrameRectElm() {
        Element elm = XmlHelper.createElementSimple(doc, "rect", "");
        XmlHelper.setAttr(elm, "x", ORIGIN_X);
        XmlHelper.setAttr(elm, "y", ORIGIN_Y);
        XmlHelper.setAttr(elm, "width", finalDiagramSz.getWidth());
        // The outer rectangle also covers the annotation strip, so for a 400 by 300 diagram it
        // spans from y 2 down to y 302 plus ANNOTATION_HEIGHT.
        XmlHelper.setAttr(elm, "height", finalDiagramSz.getHeight() + SvgAnnotationBldr.ANNOTATION_HEIGHT);

        return elm;
    }

    private String getStyleText() {
        return "fill:none;" + SvgUtil.getStrokeColorStr(LINE_COLOR) + "stroke-width:.5;";
    }

    public static Element getGradientElm(Document doc) {
        SvgGradientBldr gradientBldr = new SvgGradientBldr(doc);
        return gradientBldr.buildElm(Colors.WHITE, new Color(223,223,223), false, SvgFrameBldr.ANNOTATION_GRADIENT_ID);
    }

    private void addLineElms(Element elm) {
        // The strip starts where the diagram area ends: with height 300 and ORIGIN_Y 2 it begins
        // at y 302 and ends ANNOTATION_HEIGHT lower, which is the outer rectangle's bottom edge.
        int yTop = finalDiagramSz.getHeight() + ORIGIN_Y;
        int yBottom = yTop + SvgAnnotationBldr.ANNOTATION_HEIGHT;
        // The dividers reuse the annotation builder's TIMESTAMP_X and DB_NM_X constants, so
        // changing those constants also moves the lines.
        int xLineA = SvgAnnotationBldr.TIMESTAMP_X;
        int xLineB = SvgAnnotationBldr.DB_NM_X;

        elm.appendChild(getTextRectElm(yTop));

        // Both lines run the full strip height from yTop to yBottom and set no stroke of their
        // own, relying on the group style.
        Element elmVertLineA = createLineElm(xLineA, yTop, xLineA, yBottom);
        elm.appendChild(elmVertLineA);

        Element elmVertLineB = createLineElm(xLineB, yTop, xLineB, yBottom);
        elm.appendChild(elmVertLineB);
    }

    private Element getTextRectElm(int yTop) {
        SvgRectBuilder rectBldr = new SvgRectBuilder(doc);
        Rectangle rect = new Rectangle(ORIGIN_X, yTop, finalDiagramSz.getWidth(), SvgAnnotationBldr.ANNOTATION_HEIGHT);

        RectangleRenderable renderable = new RectangleRenderable(rect, SvgFrameBldr.LINE_COLOR, null);
        return rectBldr.buildElement(renderable, null);
    }

    private Element createLineElm(int x1, int y1, int x2, int y2) {
        Element elm = XmlHelper.createElementSimple(doc, "line", "");
        XmlHelper.setAttr(elm, "x1", x1);
        XmlHelper.setAttr(elm, "y1", y1);
        XmlHelper.setAttr(elm, "x2", x2);
        XmlHelper.setAttr(elm, "y2", y2);

        return elm;
    }
}
