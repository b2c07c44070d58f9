/*
 * Writes a verbosity configuration as a VbCfg element with one Fg child per show flag, holding the
 * flag's key in ky and its on/off state in vl. It reads such an element back into a DbVerbosity. A
 * TreeMap is used on both sides, so flags are written and rebuilt in key order.
 */
package com.seltatro.obdadex.sketch.xml;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.sketch.core.VerbosityConfig;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.Iterator;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes and reads the vbCfg or 'verbosity config' xml element
 */
public class VbConfigXmlCtrl implements IXmlCtrl {
    //tags
    public final static String VB_CFG = "VbCfg";
    public final static String FLAG = "Fg";

    //attributes
    public final static String KEY = "ky";
    public final static String VALUE = "vl";

    public Element asXmlElement(Document doc, VerbosityConfig vb) {
        Element elmVbCfg = doc.createElement(VB_CFG);

        TreeMap flagsMap = vb.getShowFlagsMap();
        // Keys are cast to String and values are unboxed from Boolean, so the map must hold only
        // those types.
        for (Iterator it = flagsMap.keySet().iterator(); it.hasNext();) {
            String key = (String)it.next();
            boolean show = (Boolean)flagsMap.get(key);

            Element elmFlag = doc.createElement(FLAG);
            elmFlag.setAttribute(KEY, key);
            XmlHelper.setAttrBoolAsInt(elmFlag, VALUE, show);

            elmVbCfg.appendChild(elmFlag);
        }
        return elmVbCfg;
    }

    public DbVerbosity fromXml(Element element) {
        TreeMap map = new TreeMap();

        // getElementsByTagName finds Fg elements at any depth below element, not only direct
        // children.
        NodeList list = element.getElementsByTagName(FLAG);
        for(int i=0; i < list.getLength(); i++) {
            Element elmFlag = (Element) list.item(i);
            String key = elmFlag.getAttribute(KEY);
            boolean value = XmlHelper.getAttrBoolFromInt(elmFlag, VALUE);

            // When a key repeats, the value from its last Fg element wins.
            map.put(key, new Boolean(value));
        }

        // If the DbVerbosity constructor throws, the error is logged and null is returned.
        DbVerbosity newVbCfg = null;
        try {
            newVbCfg = new DbVerbosity(map);
        } catch (Exception e) {
            LogUtil.logErr("VerbosityConfigXmlCtr.fromXml.error: " + e.getMessage());
        }
        return newVbCfg;
    }
}
