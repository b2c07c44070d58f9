/*
 * Holds a panel's name, bounds and integer state, and writes them to and reads them from a single
 * XML element with short attribute names. asXmlElement stores the name as "nm", the bounds as X,
 * Y, W and H, and the state as "st". fromXml reads the same attributes back into a new instance.
 */
package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Contains the state of a body panel - its resting
 * bounds and its state - maximized or otherwise.
 * 
 */
public class PanelState {
    /**
     * The setters are final, so calling them from the constructor cannot run a subclass override
     * on a half-built object.
     */
    public PanelState(String nm, Rectangle bounds, int state) {
        this.setName(nm);
        this.setBounds(bounds);
        this.setState(state);
    }
    public Element asXmlElement(Document doc) {
        Element elm = doc.createElement(PanelState.PANEL_STATE_TAG);
        // The "nm" literal is repeated in fromXml, and the two must stay identical for a saved
        // name to load.
        elm.setAttribute("nm", this.name);
        // bounds must be set, because each of its getters is called here, and a null rectangle
        // throws a NullPointerException.
        XmlHelper.setAttr(elm, PanelState.X_TAG, bounds.getX());
        XmlHelper.setAttr(elm, PanelState.Y_TAG, bounds.getY());
        XmlHelper.setAttr(elm, PanelState.W_TAG, bounds.getWidth());
        XmlHelper.setAttr(elm, PanelState.H_TAG, bounds.getHeight());
        XmlHelper.setAttr(elm, PanelState.STATE_TAG, this.getState());
        return elm;
    }
    public static PanelState fromXml(Element elm) {
        String nm = elm.getAttribute("nm");
        // The attributes are passed in X, Y, W, H order, the same order in which asXmlElement
        // reads getX, getY, getWidth and getHeight.
        Rectangle rect = new Rectangle(
            XmlHelper.getAttrInt(elm, PanelState.X_TAG),
            XmlHelper.getAttrInt(elm, PanelState.Y_TAG),
            XmlHelper.getAttrInt(elm, PanelState.W_TAG),
            XmlHelper.getAttrInt(elm, PanelState.H_TAG));
        int state = XmlHelper.getAttrInt(elm, PanelState.STATE_TAG);
        return new PanelState(nm, rect, state);
    }
    
    public final void setName(String nm) {
        this.name = nm;
    }  
    public final void setBounds(Rectangle bounds) {
        this.bounds = bounds;
    }
    public final void setState(int state) {
        this.state = state;
    }
    public String getName() {
        return this.name;
    }
    public Rectangle getBounds() {
        return this.bounds;
    }
    public int getState() {
        return this.state;
    }  
    /**
     * Only state 1 counts as maximized; any other value, including an unknown number read from
     * XML, is treated as not maximized.
     */
    public boolean getIsMaximized() {
        return this.getState() == STATE_MAX;
    }
    
    private String name;
    private Rectangle bounds;
    private int state;
    /** The panel is in its regular, master-managed, state. */   
    public static final int STATE_REG = 0;
    /** The panel is in its maximized state. */    
    public static final int STATE_MAX = 1;
    /**
     * BoundsStore.fromXml searches for this tag to find each saved panel, so renaming it makes
     * previously saved files load no panels.
     */
    public static final String PANEL_STATE_TAG = "PanSt";
    private static final String X_TAG = "X";
    private static final String Y_TAG = "Y";
    private static final String H_TAG = "H";
    private static final String W_TAG = "W";
    private static final String STATE_TAG = "st";
}
