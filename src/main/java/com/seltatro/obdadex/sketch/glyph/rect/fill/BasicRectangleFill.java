package com.seltatro.obdadex.sketch.glyph.rect.fill;

import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Fills the whole table box with one colour.
 */
public class BasicRectangleFill implements IRectangleFill {
    public static final String XML_NM = "DbTableRectangleFill";

    @Override
    public String getName() {
        // The simple class name, so renaming a class changes the name that is saved.
        return getClass().getSimpleName();
    }

    @Override
    public Element asXmlElement() {
        Document doc = XmlHelper.getNewDocument();
        // The element belongs to the new document. Another document needs to import or adopt it
        // before use.
        return XmlHelper.createElementSimple(doc, XML_NM, getName());
    }

    /**
     * Fills carry no state, so two fills are equal when they are of the same kind.
     */
    @Override
    public boolean equals(Object o) {
        // The exact class is compared, so a HeaderFooterFill never equals a BasicRectangleFill.
        // This matches hashCode, which comes from the class name.
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

    @Override
    public String toString() {
        return getName();
    }
}
