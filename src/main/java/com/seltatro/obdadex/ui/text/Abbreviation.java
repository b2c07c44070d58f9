/*
 * Holds a short text and the full text it stands for, reports the short text as its Identifiable
 * name and "Abbreviation" as every display and map name, and round-trips through an element with
 * ShortText and FullText children.
 */
package com.seltatro.obdadex.ui.text;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A short text that stands for a full text, kept in the user's settings. The short text is the
 * name, so it is unique among the user's abbreviations.
 */
public final class Abbreviation implements Identifiable, IXmlable {
	/**
	 * Tag names used both by asXmlElement and fromXml, so a change here changes the saved format
	 * both ways.
	 */
	private static final String SHORT_TEXT_XML = "ShortText";
	private static final String FULL_TEXT_XML = "FullText";

	private String shortText_;
	private String fullText_;

	public Abbreviation(String shortText, String fullText) {
		shortText_ = shortText;
		fullText_ = fullText;
	}

	public static String clazz() {
		return "Abbreviation";
	}

	public String getShortText() {
		return shortText_;
	}

	public String getFullText() {
		return fullText_;
	}

	@Override
	public String getName() {
		return shortText_;
	}

	@Override
	public void setName(String name) {
		// Renaming replaces the short text itself, because getName returns it; the full text
		// stays.
		shortText_ = name;
	}

	@Override
	public String getMapName() {
		return clazz();
	}

	@Override
	public String getDisplayClzNm() {
		return clazz();
	}

	@Override
	public String getDisplayClzPlural() {
		return clazz() + "s";
	}

	/**
	 * Built in a new Document: &lt;Abbreviation&gt;&lt;ShortText/&gt;&lt;FullText/&gt;.
	 */
	@Override
	public Element asXmlElement() {
		Document doc = XmlHelper.getNewDocument();
		Element element = doc.createElement(clazz());
		XmlHelper.addElementSimple(doc, element, SHORT_TEXT_XML, shortText_);
		XmlHelper.addElementSimple(doc, element, FULL_TEXT_XML, fullText_);
		return element;
	}

	public static Abbreviation fromXml(Element element) {
		// A missing child gives a null text rather than an exception, since
		// getFirstElementByTagName returns null and getElementValue passes it on.
		String shortText = XmlHelper.getElementValue(
				XmlHelper.getFirstElementByTagName(element, SHORT_TEXT_XML));
		String fullText = XmlHelper.getElementValue(
				XmlHelper.getFirstElementByTagName(element, FULL_TEXT_XML));
		return new Abbreviation(shortText, fullText);
	}
}
