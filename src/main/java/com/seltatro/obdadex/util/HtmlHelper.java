/*
 * Builds HTML pages as W3C DOM trees. The static getHtmlDoc creates a document with a head (title,
 * UTF-8 meta, optional stylesheet) and an empty body, and getBodyElement finds that body again.
 * Instance methods create rows, cells, anchors, images and paragraph blocks in the document given
 * to setDoc, so setDoc or getNoneGrid must run before them. Table rows share counters:
 * setRowAltProps resets them, and each getRowElement call advances the row index that decides
 * alternate row shading.
 */
package com.seltatro.obdadex.util;

import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HtmlHelper {

    /**
     * Owner document for every element the instance methods create; it stays null until setDoc or
     * getNoneGrid sets it.
     */
    private Document doc;
    private boolean useAltRows = false;
    /**
     * Zero-based count of rows built by getRowElement since the last setRowAltProps call.
     */
    private int rowIndex = 0;
    private int totalRows = 0;

    public static final String INDEX_FILE_NM = "index.html";
    public static final String H1_STR = "h1";
    public static final String H2_STR = "h2";
    /**
     * Tables with fewer rows than this never get alternating row classes.
     */
    private static final int MIN_ROWS_TO_ALTERNATE = 6;

    private static final String META_STR = "meta";
    private static final String HTTP_EQUIV_STR = "http-equiv";
    private static final String CONTENT_TYPE_STR = "Content-Type";
    private static final String CONTENT_STR = "content";
    private static final String UTF8_STR = "text/html; charset=UTF-8";

    private static final String ALT_ROW = "altRow";
    private static final String KEY_NM = "key";
    private static final String VALUE_NM = "value";
    private static final String PRE_STR = "pre";
    private static final String P_STR = "p";
    private static final String CLASS_STR = "class";
    private static final String TD_STR = "td";
    private static final String TR_STR = "tr";
    private static final String COLSPAN_STR = "colspan";
    private static final String SPAN_STR = "span";
    private static final String BANNER_STR = "banner";
    private static final String PARAGRAPH_STR = "paragraph";
    private static final String NONE_STR = "(none)";
    private static final String WATER_MARK_R_STR = "watermark_right";

    public void setDoc(final Document doc) {
        this.doc = doc;
    }

    /**
     * The head holds the title, the meta and the optional stylesheet link.
     */
    public static Document getHtmlDoc(final String styleSheetRelPath, final String title) {

        // init
        Document doc = XmlHelper.getNewDocument();

        // html
        final Element elmHtml = doc.createElement("HTML");
        doc.appendChild(elmHtml);

        // head
        final Element elmHeader = doc.createElement("head");
        elmHtml.appendChild(elmHeader);

        // header - title
        XmlHelper.addElementSimple(doc, elmHeader, "title", title);

        // header - meta
        elmHeader.appendChild(getMetaElement(doc));

        // style sheet - css
        if (styleSheetRelPath != null) {

            // The link is added only when a stylesheet path is given; a null path leaves the head
            // with just the title and the meta element.
            final Element elmCss = doc.createElement("link");
            elmCss.setAttribute("rel", "stylesheet");
            elmCss.setAttribute("href", styleSheetRelPath);
            elmCss.setAttribute("type", "text/css");

            elmHeader.appendChild(elmCss);
        }

        // body
        final Element elmBody = doc.createElement("body");
        elmHtml.appendChild(elmBody);

        return doc;
    }

    public static Element getBodyElement(final Document doc) {
        final Element elmDoc = doc.getDocumentElement();
        // Relies on the body element that getHtmlDoc places under the root.
        final Element elmBody = XmlHelper.getFirstElementByTagName(elmDoc, "body");
        return elmBody;
    }

    public static Element getH1(final Document doc, final String text) {
        return XmlHelper.createElementSimple(doc, "h1", text);
    }

    /**
     * Call before building a table's rows, passing that table's row count, so shading restarts at
     * the first row.
     */
    public void setRowAltProps(final boolean useAltRows, final int totalRows) {
        this.useAltRows = useAltRows;
        this.totalRows = totalRows;
        this.rowIndex = 0; // reset
    }

    public static Element getMetaElement(final Document doc) {
        final Element elmMeta = doc.createElement(META_STR);
        elmMeta.setAttribute(HTTP_EQUIV_STR, CONTENT_TYPE_STR);
        elmMeta.setAttribute(CONTENT_STR, UTF8_STR);
        return elmMeta;
    }

    public Element getRowElement(final List<?> values, final String tdClass) {

        final Element elmRow = doc.createElement(TR_STR);
        Element elmTd = null;

        for (final Object element : values) {

            // Each value becomes one cell through getVariableTdElm, in list order; an empty list
            // gives a row with no cells.
            elmTd = getVariableTdElm(element, tdClass);

            elmRow.appendChild(elmTd);
        }

        // The class is decided before the index is incremented, so the first row (index 0) is
        // never shaded.
        setRowElmClassIfReq(elmRow);

        // inc
        this.rowIndex++;

        return elmRow;
    }

    private void setRowElmClassIfReq(final Element elmRow) {

        if (this.useAltRows) {
            // E.g. with totalRows 6, rows at index 1, 3 and 5 get class altRow; with totalRows 5
            // no row does, whatever its index.
            final boolean hasMinRows = this.totalRows >= MIN_ROWS_TO_ALTERNATE;
            final boolean isOddRow = (this.rowIndex % 2) == 1;

            if (hasMinRows && isOddRow) {
                elmRow.setAttribute(CLASS_STR, ALT_ROW);
            }

        }

    }

    /**
     * Performs wrapping, creates node or return node if td.
     */
    public Element getVariableTdElm(final Object value, final String tdClass) {

        // determine td
        boolean hasClassNm = false;
        Element elmTd;
        if (value instanceof Element) {
            final Element elmChild = (Element) value;

            final String nodeNm = elmChild.getNodeName();

            // existing td - by-pass creating td and wrapping
            if (nodeNm.equalsIgnoreCase(TD_STR)) {
                // An element that is already a td keeps its own attributes, including any class it
                // carries.
                elmTd = elmChild;
            }
            else {
                elmTd = doc.createElement(TD_STR);
                elmTd.appendChild(elmChild);
            }

            // capture class name exists
            hasClassNm = elmTd.hasAttribute("class");

        }
        else if (value == null) {
            // A null value yields a cell holding a single space, so the cell is never empty.
            elmTd = XmlHelper.createElementSimple(doc, TD_STR, " ");
        }
        else {

            final String strObj = value.toString();
            // An empty string is likewise replaced by a space; any other object uses its toString
            // text.
            final String str = strObj.length() > 0 ? strObj : " ";
            elmTd = XmlHelper.createElementSimple(doc, TD_STR, str);
        }

        // set class name
        if (hasClassNm == false) {
            // The given class is applied only when the cell has no class yet; only element values
            // can bring their own, and a null tdClass leaves the cell without one.
            if (tdClass != null) {
                elmTd.setAttribute(CLASS_STR, tdClass);
            }
        }

        return elmTd;
    }

    public Element getKeyValueRowElm(final String key, final Object value) {
        final Element elmRow = doc.createElement("tr");

        final Element elmKey = XmlHelper.createElementSimple(doc, "td", key);
        elmRow.appendChild(elmKey);
        // The key cell always gets class key, and the value cell gets class value unless it is a
        // td element that already has a class.
        elmKey.setAttribute(CLASS_STR, KEY_NM);

        doc.createElement("td");
        final Element elmTd = getVariableTdElm(value, VALUE_NM);
        elmRow.appendChild(elmTd);

        return elmRow;
    }

    public Element getAnchor(final String display, final String url, final String className) {
        final Element anchor = XmlHelper.createElementSimple(doc, "a", display);

        if (className != null) {
            anchor.setAttribute("class", className);
        }

        anchor.setAttribute("href", url);

        return anchor;
    }

    public Element getPreElm(final String text) {
        final Element elm = XmlHelper.createElementSimple(doc, PRE_STR, text);
        return elm;
    }

    public Element getP_Elm(final String text) {
        final Element elm = XmlHelper.createElementSimple(doc, P_STR, text);
        return elm;
    }

    public Element getImageElm(final String src, final String className) {

        final Element elm = doc.createElement("img");

        if (className != null) {
            elm.setAttribute(CLASS_STR, className);
        }

        elm.setAttribute("src", src);

        return elm;
    }

    public Element getBooleanImageElm(final String imageSrc, final boolean bool) {
        Element elmP = null;

        // Returns null when bool is false, so callers must handle a missing element rather than an
        // empty paragraph.
        if (bool) {
            elmP = doc.createElement(P_STR);
            elmP.setAttribute(CLASS_STR, "boolImg");

            final Element elmImg = getImageElm(imageSrc, null);
            elmP.appendChild(elmImg);
        }

        return elmP;
    }

    public Element getBoolImgHorzElm(final String imageSrc, final boolean bool) {
        Element elmP = null;

        if (bool) {
            elmP = doc.createElement(P_STR);
            elmP.setAttribute(CLASS_STR, "boolImgHorz");

            final Element elmImg = getImageElm(imageSrc, null);
            elmP.appendChild(elmImg);
        }

        return elmP;
    }

    public Element getBannerRow(final String display, final int colSpan) {
        final Element elmRow = doc.createElement(TR_STR);

        final Element elmCol = XmlHelper.createElementSimple(doc, TD_STR, display);
        elmRow.appendChild(elmCol);

        elmCol.setAttribute(CLASS_STR, BANNER_STR);
        // colspan lets the banner cell stretch across the given number of table columns.
        elmCol.setAttribute(COLSPAN_STR, Integer.toString(colSpan));

        return elmRow;
    }

    public Element getWatermarkElement(final String objNm, final String objType) {

        final Element elmDiv = getParagraphDiv();

        // The trailing space separates the name from the type span appended inside the same
        // paragraph.
        final String pText = objNm + " ";
        final Element pElm = getP_Elm(pText);
        elmDiv.appendChild(pElm);

        final Element elmSpan = XmlHelper.createElementSimple(doc, SPAN_STR, "(" + objType + ")");
        elmSpan.setAttribute(CLASS_STR, WATER_MARK_R_STR);
        pElm.appendChild(elmSpan);

        return elmDiv;
    }

    public Element getParagraphDiv() throws DOMException {
        final Element elmDiv = doc.createElement("div");
        elmDiv.setAttribute(CLASS_STR, PARAGRAPH_STR);
        return elmDiv;
    }

    public Element getNoneGrid(final Document doc, final String objTypeNm) {
        // Replaces the instance's current document, so later instance calls also build into this
        // one.
        setDoc(doc);

        final Element elmDiv = getParagraphDiv();

        final Element elmNone = getP_Elm(NONE_STR);
        elmDiv.appendChild(elmNone);

        return elmDiv;
    }

}
