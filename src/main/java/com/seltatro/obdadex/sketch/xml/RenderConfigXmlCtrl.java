/*
 * Converts a RenderConfig to and from an RnCf element. The zoom level, font size, link strategy
 * name and click-action flag are stored as attributes, and a nested VbCfg element is written and
 * read by a VbConfigXmlCtrl. When reading files that are not of the current version, fromXml adds
 * V4_FONT_SIZE_INCREASE to the font size. It rebuilds the link strategy through
 * LinkStrategyXmlParser and always uses the Verdana family, because only the size is stored. If
 * the zoom value cannot be parsed, fromXml logs the error and returns null.
 */
package com.seltatro.obdadex.sketch.xml;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.sketch.linkStrategies.OffsetDirect;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes and reads the renderConfig xml element
 */
public class RenderConfigXmlCtrl {
    private final VbConfigXmlCtrl vbCfgCtrl = new VbConfigXmlCtrl();

    private final static String CLICK_ACTION_STR = "ClkAct";

    //// tags
    public final static String RENDER_CFG = "RnCf";

    //// attributes
    private final static String ZOOM = "zm";

    private static final String LINK_STRATEGY = "lkStgy";

    private final static String FONT_SIZE = "FtSz";

    /**
     * This is added to the stored font size of files that are not the current version; for
     * example, FtSz="10" in such a file loads as size 12.
     */
    static final int V4_FONT_SIZE_INCREASE = 2;

    public Element asXmlElement(Document doc, RenderConfig rc) {
        Element elmRc = doc.createElement(RENDER_CFG);

        Zoom zoom = rc.getZoom();
        // The value is written with Double.toString, so Double.parseDouble in fromXml reads back
        // the same value.
        String zmStr = Double.toString(zoom.getLevel());
        elmRc.setAttribute(ZOOM, zmStr);

        XmlHelper.setAttr(elmRc, FONT_SIZE, rc.getFont().getSize());

        // Only the strategy's name is stored; fromXml turns it back into an object through
        // LinkStrategyXmlParser.
        elmRc.setAttribute(LINK_STRATEGY, rc.getLinkStrategy().getName());

        XmlHelper.setAttr(elmRc, CLICK_ACTION_STR, rc.getClickActionsOn());

        DbVerbosity vbCfg = rc.getDbVerbosity();
        Element elmVbCfg = vbCfgCtrl.asXmlElement(doc, vbCfg);
        elmRc.appendChild(elmVbCfg);

        return elmRc;
    }

    public RenderConfig fromXml(Element element, boolean isCurrentVersion) {
        String zmStr = element.getAttribute(ZOOM);

        Element elmVbCfg = XmlHelper.getFirstElementByTagName(element, VbConfigXmlCtrl.VB_CFG);
        DbVerbosity vbCfg = vbCfgCtrl.fromXml(elmVbCfg);

        int fontSize = XmlHelper.getAttrInt(element, FONT_SIZE);
        if (!isCurrentVersion) {
            fontSize += V4_FONT_SIZE_INCREASE;//files from older versions get a larger font size
        }

        boolean clickActionsOn = getClickActionFlag(element);

        // newRc stays null if anything in the try block throws. A missing zm attribute gives an
        // empty string, which parseDouble rejects, so the whole config comes back null.
        RenderConfig newRc = null;
        try {
            double zmLevel = Double.parseDouble(zmStr);
            // The OffsetDirect passed here is replaced by the strategy parsed from lkStgy two
            // lines below.
            newRc = new RenderConfig(zmLevel, new OffsetDirect(), vbCfg);

            LinkStrategy strategy = getLinkStrategy(element);
            newRc.setLinkStrategy(strategy);

            String family = "Verdana";
            Font font = Font.Builder.newInstance(family, fontSize).build();

            newRc.setFont(font);

            newRc.setClickActionsOn(clickActionsOn);

        } catch (Exception e) {
            LogUtil.logErr("VerbosityConfigXmlCtr.fromXml.error: " + e.getMessage());
        }
        return newRc;
    }

    /**
     * Returns a link strategy from the value of LINK_STRATEGY attribute in enclosing element.
     * If no LINK_STRATEGY attribute or unrecognised value, returns a default strategy: OffsetDirect.
     *
     * @param element Enclosing xml element containing the LINK_STRATEGY attribute.
     * @return A link strategy object.
     */
    private LinkStrategy getLinkStrategy(Element element) {
        String linkStrategyNm = element.getAttribute(LINK_STRATEGY);

        LinkStrategy strategy = new LinkStrategyXmlParser().parseLinkStrategy(linkStrategyNm);
        return strategy;
    }

    private boolean getClickActionFlag(Element elmRc) {
        //click actions default to on when the attribute is missing
        boolean clickActionFlag = true;
        String attrStr = elmRc.getAttribute(CLICK_ACTION_STR);
        // A missing attribute reads as an empty string, so a file without ClkAct keeps click
        // actions on.
        if (attrStr.length() == 0) {
            return clickActionFlag;
        }

        clickActionFlag = XmlHelper.getAttrBool(elmRc, CLICK_ACTION_STR);
        return clickActionFlag;
    }
}
