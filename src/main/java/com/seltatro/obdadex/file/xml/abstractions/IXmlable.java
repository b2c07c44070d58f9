package com.seltatro.obdadex.file.xml.abstractions;

import com.seltatro.obdadex.element.naming.INamed;

import org.w3c.dom.Element;

/**
 * An object that writes itself as an XML element. Each implementer reads itself back with its
 * own static fromXml(Element).
 */
public interface IXmlable extends INamed {
	/**
	 * Returns a new element with this object's state, for its fromXml to read.
	 */
	public Element asXmlElement();
}
