package com.seltatro.obdadex.diagram.relation.notation.erNotation;

import com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr.BarkerJointShapeBldr;
import com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr.DbwJointShapeBldr;
import com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr.InfoEngJointShapeBldr;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder.BaseJointShapeBldr;
import com.seltatro.obdadex.sketch.relation.notation.erNotation.IErNotation;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Hands out the ER notations a diagram can be drawn in, by the name stored in the design file,
 * and the joint shape builder that draws the ends of a relationship line in each.
 */
public final class DbwErNotationFactory {
	private static final String DBW_NM = "Dbw";
	private static final String BARKER_NM = "Barker";
	private static final String INFO_ENG_NM = "InfoEng";

	/**
	 * The single instance is created when the class loads.
	 */
	private static final DbwErNotationFactory instance__ = new DbwErNotationFactory();

	/**
	 * The insertion order is the menu order, with the default first. The keys are the names stored
	 * in design files.
	 */
	private final Map<String, IErNotation> notations = new LinkedHashMap<>();

	private DbwErNotationFactory() {
		// The first argument is the name saved in designs and matched by getJointShapeBldr, and
		// the second is the menu label. A saved name no longer listed here loads as the default.
		add(new ErNotation(DBW_NM, "Crow's Foot (ObdaDex)", false));
		add(new ErNotation(BARKER_NM, "Barker", true));
		add(new ErNotation(INFO_ENG_NM, "Information Engineering", false));
	}

	private void add(IErNotation notation) {
		notations.put(notation.getName(), notation);
	}

	public static DbwErNotationFactory getInstance() {
		return instance__;
	}

	public IErNotation getDefaultNotation() {
		return notations.get(DBW_NM);
	}

	/**
	 * Every notation, in the order they are offered, the default first.
	 */
	public Collection<IErNotation> getNotations() {
		return notations.values();
	}

	/**
	 * An unknown name is logged and gives the default notation.
	 */
	public IErNotation getNotation(String name) {
		IErNotation notation = notations.get(name);
		// A null name also misses the map, so it too is logged and gives the default.
		if (notation == null) {
			LogUtil.logErr("DbwErNotationFactory.err: unknown ER notation " + name);
			notation = getDefaultNotation();
		}
		return notation;
	}

	/**
	 * A new builder for each call, since a builder keeps the link strategy and self join flag of
	 * the joint it draws.
	 */
	public BaseJointShapeBldr getJointShapeBldr(IErNotation erNotation) {
		// A name not listed here gets the Dbw builder. A null name throws NullPointerException
		// from the switch.
		switch (erNotation.getName()) {
			case BARKER_NM:
				return new BarkerJointShapeBldr();
			case INFO_ENG_NM:
				return new InfoEngJointShapeBldr();
			default:
				return new DbwJointShapeBldr();
		}
	}

	private static final class ErNotation implements IErNotation {
		private String name;
		private final String descNm;
		private final boolean dashesOptional;

		private ErNotation(String name, String descNm, boolean dashesOptional) {
			this.name = name;
			this.descNm = descNm;
			this.dashesOptional = dashesOptional;
		}

		/**
		 * Barker draws a relationship dashed when an end is optional; the others never dash it.
		 */
		@Override
		public boolean getDashLinesFlag(Cardinality cardinalityA, Cardinality cardinalityB) {
			// For Barker, with either end allowing zero the line is dashed; with both mandatory it
			// is solid.
			return dashesOptional && (cardinalityA.getAllowZero() || cardinalityB.getAllowZero());
		}

		@Override
		public String getDescNm() {
			return descNm;
		}

		@Override
		public Element asXmlElement() {
			// Each call makes a new document holding just the notation's name.
			return XmlHelper.createElementSimple(XmlHelper.getNewDocument(), ER_NOTATION_XML_NM, name);
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void setName(String name) {
			// The factory's map keeps the name the notation was added under, so after a rename
			// getNotation finds it only by the old name, while getJointShapeBldr goes by the new
			// one.
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
