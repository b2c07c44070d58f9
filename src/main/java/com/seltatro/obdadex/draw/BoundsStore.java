/*
 * Keeps panel states keyed by panel name and converts the whole set to and from an XML element
 * that holds one child element per panel.
 */
package com.seltatro.obdadex.draw;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Retains information about the states of panels in the
 * application - maximized, regular, and their bounds.
 * 
 * It also is able to save and load such information to
 * extensible markup language.
 * 
 */
public class BoundsStore {
    public BoundsStore() {
    }
    public void addPanelState(PanelState panelState) {
        // A state with a name already stored replaces the earlier one, so each name keeps only its
        // latest state.
        this.panelStates.put(panelState.getName(), panelState);
    }
    public PanelState getPanelState(String name) {
        return this.panelStates.get(name);
    }
    public Collection<PanelState> getPanelStates() {
        // This is a live view of the HashMap, so its iteration order, and therefore the order of
        // XML children, is not fixed.
        return this.panelStates.values();
    }
    public Element asXmlElement(Document doc) {
        Element element = doc.createElement(BOUNDS_STORE_TAG);
        this.panelStates.values().stream().
            forEach(panelState -> 
                element.appendChild(panelState.asXmlElement(doc))
            );
        return element;
    }
    public static BoundsStore fromXml(Element element) {
        BoundsStore newStore = new BoundsStore();
        // getElementsByTagName matches descendants at any depth, not only direct children of this
        // element.
        NodeList nodes = element.getElementsByTagName(PanelState.PANEL_STATE_TAG);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element elmPanelState = (Element) nodes.item(i);
            PanelState panelState = PanelState.fromXml(elmPanelState);
            newStore.addPanelState(panelState);
        }
        return newStore;
    }
        
    private final Map<String, PanelState> panelStates = new HashMap<String, PanelState>();
    public static final String BOUNDS_STORE_TAG = "BoundsStore";
}
