package com.seltatro.obdadex.option;

import com.seltatro.obdadex.element.option.TextOption;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A named set of user options ("diagram.option.mgr", "data.type.opt.mgr"...), each a text value
 * under a key. A boolean option is stored as "true" or "false"; an option never set reads as
 * false.
 */
public final class OptionMgr implements IXmlable {
    public static final String XML_TAG = "OptionMgr";
    private static final String XML_OPTION = "Option";
    private static final String XML_NAME = "Name";

    private String name_;
    /**
     * Keys are kept sorted, so the written XML lists the options in the same order each time.
     */
    private final Map<String, String> values_ = new TreeMap<>();

    public OptionMgr(String name) {
        name_ = name;
    }

    /**
     * The option's value, or the given default when there is no manager or the option was never
     * set.
     */
    public static boolean getBoolValueSafe(OptionMgr optionMgr, String key, boolean defaultValue) {
        // The test is on the key, not the value, so a stored "false" returns false rather than the
        // default.
        if (optionMgr == null || !optionMgr.values_.containsKey(key)) {
            return defaultValue;
        }
        return optionMgr.getBoolValue(key);
    }

    public boolean getBoolValue(String key) {
        // Any value other than "true" in any case reads as false, as does a key never set.
        return Boolean.parseBoolean(values_.get(key));
    }

    public void setBoolValue(String key, boolean value) {
        values_.put(key, Boolean.toString(value));
    }

    /**
     * The option as a TextOption, or null when it was never set.
     */
    public TextOption getTextOption(String key) {
        String value = values_.get(key);
        return value == null ? null : new TextOption(key, value);
    }

    public void setTextValue(String key, String value) {
        values_.put(key, value);
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    /**
     * &lt;OptionMgr Name="..."&gt;&lt;Option Name="key"&gt;value&lt;/Option&gt;...
     */
    @Override
    public Element asXmlElement() {
        Document doc = XmlHelper.getNewDocument();
        Element element = doc.createElement(XML_TAG);
        element.setAttribute(XML_NAME, name_);
        for (Map.Entry<String, String> entry : values_.entrySet()) {
            Element elmOption = XmlHelper.createElementSimple(doc, XML_OPTION, entry.getValue());
            elmOption.setAttribute(XML_NAME, entry.getKey());
            element.appendChild(elmOption);
        }
        return element;
    }

    public static OptionMgr fromXml(Element element) {
        OptionMgr optionMgr = new OptionMgr(element.getAttribute(XML_NAME));
        // Option elements are searched at any depth below this element, not only among its direct
        // children.
        NodeList options = element.getElementsByTagName(XML_OPTION);
        for (int i = 0; i < options.getLength(); i++) {
            Element elmOption = (Element) options.item(i);
            // When a key appears twice, the later value replaces the earlier one.
            optionMgr.setTextValue(elmOption.getAttribute(XML_NAME), elmOption.getTextContent());
        }
        return optionMgr;
    }
}
