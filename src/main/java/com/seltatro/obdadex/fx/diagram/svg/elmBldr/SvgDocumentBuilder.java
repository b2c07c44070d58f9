/*
 * Creates a fresh DOM document and an svg root element for a diagram, with the element's size
 * taken from the diagram bounds through SvgSizeCalculator. buildElm runs its steps in a fixed
 * order. The diagram is stored first because the size step reads it. The document is created next
 * because the element is created from it. The element is returned without being appended to the
 * document, and getDoc returns that owning document, or null before the first buildElm call.
 */
package com.seltatro.obdadex.fx.diagram.svg.elmBldr;

import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.xml.svg.common.SvgSizeCalculator;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SvgDocumentBuilder {
    private Document doc;
    private Element svgElm;

    private Diagram diagram;

    public SvgDocumentBuilder() {

    }

    public Element buildElm(Diagram diagram) {
        // Each call replaces the stored diagram, document and element, so an element from an
        // earlier call keeps its own earlier document.
        this.diagram = diagram;

        createDoc();
        buildSvgElm();
        return svgElm;
    }

    public Document getDoc() {
        return doc;
    }

    private void createDoc() {
        doc = XmlHelper.getNewDocument();
    }

    private void buildSvgElm() {
        svgElm = doc.createElement("svg");
        setAttrs();
        addDefs();
    }

    private void setAttrs() throws DOMException {
        svgElm.setAttribute("xmlns", "http://www.w3.org/2000/svg");
        svgElm.setAttribute("version", "1.1");
        // Declaring the xlink prefix in the XMLNS namespace binds it on the root, so later
        // xlink:href attributes, such as those set on the icon images, serialize with a declared
        // prefix.
        svgElm.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xlink", "http://www.w3.org/1999/xlink");

        setSizeAttrs();
    }

    private void setSizeAttrs() {
        SvgSizeCalculator calculator = new SvgSizeCalculator();
        Dimension imageSize = calculator.getImageSz(diagram.getBounds());

        XmlHelper.setAttr(svgElm, "height", imageSize.getHeight());
        XmlHelper.setAttr(svgElm, "width", imageSize.getWidth());
    }

    private void addDefs() {
    }


}
