package com.seltatro.obdadex.file.xml;

/**
 * Marks a class that writes one kind of object into a given Document and reads it back. Each
 * controller has its own asXmlElement(Document, ...) and fromXml(...) signatures, so this
 * interface declares none.
 */
public interface IXmlCtrl {
}
