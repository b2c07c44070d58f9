/*
 * Holds three fixed flags that say how many records may sit at one end of a relationship.
 * Instances come only from the constructor or from fromXml, which reads the same three boolean
 * attributes that asXmlElement writes. equals and hashCode both use all three flags, so instances
 * with equal flags are interchangeable as map keys. getDisplayText joins the set flags as "0", "1"
 * and "m", and both toString and getName return that text. getDefaultCardinalityList gives the
 * choices for the parent end or the child end.
 */
package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The number of records allowed at one end of a relationship.
 * @see Relation
 */
public class Cardinality implements IXmlable {

    private final boolean allowOne;
    private final boolean allowZero;
    private final boolean allowMany;

    /**
     * The arguments come in the order zero, one, many, which differs from the field order. If all
     * three are false, validateInput only logs an error, so the object is still built.
     */
    public Cardinality(boolean allowZero, boolean allowOne, boolean allowMany) {
        this.allowOne = allowOne;
        this.allowZero = allowZero;
        this.allowMany = allowMany;

        validateInput();
    }

    
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;

        if (!(o instanceof Cardinality)) return false;

        Cardinality other = (Cardinality) o;
        
        if (other.getAllowZero() != getAllowZero()) return false;
        if (other.getAllowOne() != getAllowOne()) return false;
        if (other.getAllowMany() != getAllowMany()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 29 * hash + (this.allowOne ? 1 : 0);
        hash = 29 * hash + (this.allowZero ? 1 : 0);
        hash = 29 * hash + (this.allowMany ? 1 : 0);
        return hash;
    }
    
    

    
    public boolean getAllowZero() {
        return allowZero;
    }

    public boolean getAllowOne() {
        return allowOne;
    }

    public boolean getAllowMany() {
        return allowMany;
    }

    public boolean isOne() {
        return (!allowZero && allowOne && !allowMany);
    }

    public boolean isZeroOne() {
        return (allowZero && allowOne && !allowMany);
    }

    /**
     * Unlike the other predicates, this one ignores allowOne, so both {0, m} and {0, 1, m} match
     * it.
     */
    public boolean isZeroMany() {
        return (allowZero && allowMany);
    }

    public boolean isOneMany() {
        return (!allowZero && allowOne && allowMany);
    }

    public String toString() {
        return getDisplayText();
    }

    /**
     * Gets the allowed cardinality as a string, for example:
     * "0" or "0, 1" or "0, 1, m" ...
     */
    public String getDisplayText() {
        // Flags are checked in the fixed order zero, one, many. For example, zero and many set
        // gives "0, m", and all flags false gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (getAllowZero()) {
            appendDisplayText(sb, "0");
        }
        if (getAllowOne()) {
            appendDisplayText(sb, "1");
        }
        if (getAllowMany()) {
            appendDisplayText(sb, "m");
        }
        return sb.toString();
    }

    public static final int PARENT_ID = 0;
    public static final int CHILD_ID = 1;

    public static List<Cardinality> getDefaultCardinalityList(int relationId) {
        List<Cardinality> defaults = new ArrayList();
        // Each call builds new instances in a fixed order, so a caller can treat the first entry
        // as the preselected choice for that end.
        switch (relationId) {
            case PARENT_ID:
                defaults.add(new Cardinality(false, true, false)); // 1
                defaults.add(new Cardinality(true, true, false)); // 0,1
                break;
            case CHILD_ID:
                defaults.add(new Cardinality(true, true, false)); // 0,1
                defaults.add(new Cardinality(true, false, true)); // 0,m
                defaults.add(new Cardinality(false, true, false)); // 1
                defaults.add(new Cardinality(false, true, true)); // 1,m
                break;

            // For an id other than PARENT_ID or CHILD_ID, the error is logged and an empty list is
            // returned rather than null.
            default:
                LogUtil.logErr("Cardinality.getDefaultCardinalityList could not match relationaId: " + relationId);
                break;
        }
        return defaults;
    }

    // XML specific
    public static String clazz() {
        return "Cardinality";
    }

    public static final String ALLOW_ZERO_XML = "AllowZero";
    public static final String ALLOW_ONE_XML = "AllowOne";
    public static final String ALLOW_MANY_XML = "AllowMany";

    public Element asXmlElement() {
        Document doc = XmlHelper.getNewDocument();
        Element element = doc.createElement(clazz());

        XmlHelper.setAttr(element, ALLOW_ZERO_XML, getAllowZero());
        XmlHelper.setAttr(element, ALLOW_ONE_XML, getAllowOne());
        XmlHelper.setAttr(element, ALLOW_MANY_XML, getAllowMany());

        return element;
    }

    /**
     * Reads the attribute names written by asXmlElement, so a round trip keeps all three flags.
     * The result still passes through the constructor's all-false check.
     */
    public static Cardinality fromXml(Element element) {
        boolean zero = XmlHelper.getAttrBool(element, ALLOW_ZERO_XML);
        boolean one = XmlHelper.getAttrBool(element, ALLOW_ONE_XML);
        boolean many = XmlHelper.getAttrBool(element, ALLOW_MANY_XML);
        return new Cardinality(zero, one, many);
    }

    @Override
    public String getName() {
        return getDisplayText();
    }

    @Override
    public void setName(String newName) {
        // The name is derived from the flags and the fields are final, so a rename is only logged
        // and has no effect.
        LogUtil.logErr("Cardinality.setName() not implemented");
    }

    // helper methods
    private void appendDisplayText(StringBuffer sb, String text) {
        // A separator is added only when text is already present, so the first entry gets no
        // leading comma.
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(text);
    }

    private void validateInput() {
        if (allowOne || allowZero || allowMany) {
            // ok
        } else {
            LogUtil.logErr("Cardinality can not have all flags set to 'false'");
        }
    }
}
