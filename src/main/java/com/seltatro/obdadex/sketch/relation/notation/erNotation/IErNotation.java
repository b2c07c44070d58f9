/*
 * Contract for an ER line-style notation that can be written as XML, has a display name, and
 * decides from two cardinalities whether link lines are dashed.
 */
package com.seltatro.obdadex.sketch.relation.notation.erNotation;

import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;

/**
 * Represents a particular line style implementation.
 */
public interface IErNotation extends IXmlable {	
	String ER_NOTATION_XML_NM="ErNotation";
	boolean getDashLinesFlag(Cardinality cardinalityA, Cardinality cardinalityB);
	String getDescNm();
}
