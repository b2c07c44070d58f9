package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.util.HtmlHelper;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Pieces shared by all documentation pages.
 */
public final class MiscDocBldr {

    /**
     * Static helpers only; never instantiated.
     */
    private MiscDocBldr() {
    }

    /**
     * Add the header line: the database name, linking to the documentation's
     * index page.
     * @param depth how many folders below the doc root the page is written.
     */
    public static void addPageHeader(Document doc, int depth, String dbName) {
        Element elmBody = HtmlHelper.getBodyElement(doc);
        Element elmDiv = doc.createElement("div");
        elmDiv.setAttribute("class", "pageHeader");
        Element elmAnchor = XmlHelper.createElementSimple(doc, "a", dbName + " Documentation");
        // Each folder level adds one "../". Depth 1 gives "../" plus the index file name; depth 0
        // gives the name alone.
        elmAnchor.setAttribute("href", "../".repeat(depth) + HtmlHelper.INDEX_FILE_NM);
        elmDiv.appendChild(elmAnchor);
        elmBody.appendChild(elmDiv);
    }

    /**
     * The image for a primary key column, numbered by its position in the key
     * (0 is the first column), relative to the doc root.
     */
    public static String getPrimaryKeyImageSource(int pkPos) {
        // Positions are zero based but the image numbers start at 1, so position 0 gives
        // "images/pk1.png".
        return "images/pk" + (pkPos + 1) + ".png";
    }
}
