package com.seltatro.obdadex.util;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Identifiable;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Static DOM helpers: documents, simple text elements, typed attributes and writing to a file.
 */
public final class XmlHelper {

	private XmlHelper() {
	}

	// =============================================================================================
	// Documents and elements
	// =============================================================================================

	public static Document getNewDocument() {
		try {
			// A new factory per call. The checked exception is rethrown unchecked so that callers
			// need not declare it.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * An element holding the text; a null text leaves it empty.
	 */
	public static Element createElementSimple(Document doc, String tag, String text) {
		Element element = doc.createElement(tag);
		if (text != null) {
			// No text node at all for null, so getTextContent reads the element back as "" rather
			// than null.
			element.appendChild(doc.createTextNode(text));
		}
		return element;
	}

	/**
	 * An element holding the number as text; getElementValueInt reads it back.
	 */
	public static Element createElementSimple(Document doc, String tag, int value) {
		return createElementSimple(doc, tag, Integer.toString(value));
	}

	/**
	 * Appends a simple text element to the parent and returns it.
	 */
	public static Element addElementSimple(Document doc, Element parent, String tag, String text) {
		Element element = createElementSimple(doc, tag, text);
		// The parent must belong to doc; appending across documents throws a DOMException.
		parent.appendChild(element);
		return element;
	}

	/**
	 * The first element of that tag at any depth below the element, in document order; null when
	 * there is none.
	 */
	public static Element getFirstElementByTagName(Element element, String tag) {
		// item(0) is null for an empty list, and the cast passes the null through.
		return (Element) element.getElementsByTagName(tag).item(0);
	}

	/**
	 * The element's text; null for a missing element.
	 */
	public static String getElementValue(Element element) {
		// getTextContent joins the text of all descendants, not just the element's own text.
		return element == null ? null : element.getTextContent();
	}

	public static int getElementValueInt(Element element) {
		// Throws NullPointerException for a missing element and NumberFormatException for empty or
		// non-integer text. Trimming allows whitespace around the number.
		return Integer.parseInt(getElementValue(element).trim());
	}

	/**
	 * Copies an element built in another document (as IXmlable.asXmlElement builds them) under the
	 * parent.
	 */
	public static void addForeignElement(Document doc, Element parent, Element foreign) {
		// Deep import copies the whole subtree into doc; the foreign element stays where it was.
		parent.appendChild(doc.importNode(foreign, true));
	}

	/**
	 * Writes the element and its children to the file in UTF-8, making the folders first. An
	 * html root is written as HTML, anything else as XML.
	 */
	public static void writeElement(Element element, File file) throws Exception {
		// getAbsoluteFile gives a bare file name the working folder as its parent.
		File folder = file.getAbsoluteFile().getParentFile();
		if (folder != null) {
			// The result is not checked, so a folder that cannot be made shows up only as a
			// failure of the write below.
			folder.mkdirs();
		}
		// A default identity transformer: no stylesheet and no indenting requested.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		transformer.transform(new DOMSource(element), new StreamResult(file));
	}

	// =============================================================================================
	// Attributes
	// =============================================================================================

	public static void setAttr(Element element, String name, int value) {
		element.setAttribute(name, Integer.toString(value));
	}

	public static void setAttr(Element element, String name, double value) {
		// Written like "2.5" or "1.0E7", the forms Double.parseDouble reads.
		element.setAttribute(name, Double.toString(value));
	}

	/**
	 * Written as "true" or "false"; read back with getAttrBool.
	 */
	public static void setAttr(Element element, String name, boolean value) {
		element.setAttribute(name, Boolean.toString(value));
	}

	public static int getAttrInt(Element element, String name) {
		// A missing attribute reads as "" and throws NumberFormatException.
		return Integer.parseInt(element.getAttribute(name).trim());
	}

	/**
	 * True only for "true" (any case); a missing attribute is false.
	 */
	public static boolean getAttrBool(Element element, String name) {
		return Boolean.parseBoolean(element.getAttribute(name));
	}

	/**
	 * Written as "1" or "0"; read back with getAttrBoolFromInt.
	 */
	public static void setAttrBoolAsInt(Element element, String name, boolean value) {
		element.setAttribute(name, value ? "1" : "0");
	}

	/**
	 * True only for "1"; a missing attribute is false.
	 */
	public static boolean getAttrBoolFromInt(Element element, String name) {
		// Trimmed, so " 1" also counts, while "true" gives false.
		return "1".equals(element.getAttribute(name).trim());
	}

	/**
	 * A null value writes no attribute, which getAttrNullable reads back as null.
	 */
	public static void setAttrNullable(Element element, String name, String value) {
		if (value != null) {
			element.setAttribute(name, value);
		}
	}

	public static String getAttrNullable(Element element, String name) {
		// getAttribute alone gives "" for a missing attribute, so hasAttribute tells absence apart
		// from an empty value.
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/**
	 * A missing or empty attribute (as getNullIntStr writes null) is null.
	 */
	public static Integer getNullableIntAttr(Element element, String name) {
		String text = element.getAttribute(name).trim();
		// Text that is not an integer throws NumberFormatException.
		return text.isEmpty() ? null : Integer.valueOf(text);
	}

	// =============================================================================================
	// Nullable ints
	// =============================================================================================

	/**
	 * The number as text, or "" for null.
	 */
	public static String getNullIntStr(Integer value) {
		// "" rather than "null", so getNullableIntAttr reads it back as null.
		return value == null ? "" : value.toString();
	}

	/**
	 * The number, or 0 for null.
	 */
	public static int getCheckNullInt(Integer value) {
		// Null and 0 both give 0, so the two cannot be told apart afterwards.
		return value == null ? 0 : value.intValue();
	}

	// =============================================================================================
	// Rectangles
	// =============================================================================================

	/**
	 * Writes the bounds as X, Y, W and H attributes.
	 */
	public static void addRectAttrs(Element element, Rectangle rect) {
		// These are the same four attribute names that getRectFromAttrs reads.
		setAttr(element, Identifiable.HD_X, rect.getX());
		setAttr(element, Identifiable.HD_Y, rect.getY());
		setAttr(element, Identifiable.HD_WIDTH, rect.getWidth());
		setAttr(element, Identifiable.HD_HEIGHT, rect.getHeight());
	}

	public static Rectangle getRectFromAttrs(Element element) {
		// All four attributes must be present and hold integer text, or getAttrInt throws.
		return new Rectangle(
				getAttrInt(element, Identifiable.HD_X),
				getAttrInt(element, Identifiable.HD_Y),
				getAttrInt(element, Identifiable.HD_WIDTH),
				getAttrInt(element, Identifiable.HD_HEIGHT));
	}
}
