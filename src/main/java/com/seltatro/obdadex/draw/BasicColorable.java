package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The most basic colorable implementation available. 
 * Basically just keeps track of the parts of a box 
 * and a main background.
 * 
 */
public final class BasicColorable implements IColorable, IXmlable {
    public BasicColorable() {
        init();
    }
    /**
     * Construct with a main background color.
     * @param backColor The main background
     * color.
     */
    public BasicColorable(Color backColor) {
        init();
        this.setColor(IColorable.MAIN_BOX, backColor);
    }
    /**
     * The key list is static and shared, so each construction rebuilds it with the same two
     * entries, MAIN_TEXT and MAIN_BOX.
     */
    private void init() {
        if (keys__ == null) {
            setKeys();
        }
        setKeys();
    }
    private static void setKeys() {
        keys__ = new ArrayList(); 
        keys__.add(IColorable.MAIN_TEXT);
        keys__.add(IColorable.MAIN_BOX);
    }
    private static List keys__;
    /**
     * A TreeMap keeps colors ordered by key name; a key with no color set returns null from
     * getColor.
     */
    private Map colorMap_ = new TreeMap();
    public static String clazz() {
        return "BasicColorable";
    }

    @Override
    public Color getColor(String key) {
        return (Color) colorMap_.get(key);
    }

    @Override
    public void setColor(String key, Color color) {    
        colorMap_.put(key, color);
    }

    @Override
    public List getKeys() {
        // A copy is returned, so callers cannot change the shared static key list.
        return new ArrayList(keys__);
    }

    @Override
    public Element asXmlElement() {
        Document doc = XmlHelper.getNewDocument();
        Element element = doc.createElement(BasicColorable.clazz());
        // Only MAIN_TEXT and MAIN_BOX are written; any other key set through setColor is not
        // serialized. A key with no color is left out of the element.
        for (Iterator iter = keys__.iterator(); iter.hasNext();) {
            String key = (String) iter.next();
            Color color = (Color) colorMap_.get(key);
            // Each color is stored as a hex attribute named after its key, for example MainBox,
            // which is what fromXml reads back.
            if (color != null) {
                element.setAttribute(key, color.toHex());
            }
        }
        return element;
    }
    /**
     * Every known key is read from the element's attributes; a missing attribute reaches
     * Color.fromHex as an empty string.
     */
    public static BasicColorable fromXml(Element element) {
        BasicColorable newColorable = new BasicColorable();
        for (Iterator iter = keys__.iterator(); iter.hasNext();) {
            String key = (String)iter.next();
            Color color = BasicColorable.fromXmlHexString(element, key);
            newColorable.setColor(key, color);
        }
        return newColorable;
    }
    public static Color fromXmlHexString(Element elmParent, String attrName) {
        String hexString = elmParent.getAttribute(attrName);
        return Color.fromHex(hexString);
    }
    @Override
    public String getName() {
        return BasicColorable.clazz();
    }
    @Override
    public void setName(String newName) {
    }
}
