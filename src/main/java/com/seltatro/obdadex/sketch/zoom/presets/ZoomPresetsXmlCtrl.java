/*
 * Converts the zoom presets held by the shared preset controller to and from an XML element named
 * PRESETS_TAG, with one child element per percent value.
 */
package com.seltatro.obdadex.sketch.zoom.presets;

import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Simple Xml Controller to handle persistence of the Zoom Presets.
 */
public class ZoomPresetsXmlCtrl {
  public static final String PRESETS_TAG = "zmPresets";
  private static final String PRESET_TAG = "preset";

  /**
   * Presets are written in ascending order, because the controller copies them out of a sorted
   * set.
   */
  public static Element asXmlElement(final Document doc) {
    final Element elmPresets = doc.createElement(PRESETS_TAG);
    // for each preset, make an element
    ZoomPresetsCtrl.getInstance().getPresets().forEach(preset -> {
      Element elmPreset = XmlHelper.createElementSimple(doc, PRESET_TAG, preset.intValue());
      elmPresets.appendChild(elmPreset);
    });
    return elmPresets;
  }

  public static void loadPresetsFromXml(final Element elmPresets) throws Exception {
    // Clearing first drops every preset, even 100, so only values in the XML remain; each later
    // addPreset saves again when a user is set.
    ZoomPresetsCtrl.getInstance().removeAll();

    NodeList elms = elmPresets.getElementsByTagName(PRESET_TAG);
    for (int i = 0; i < elms.getLength(); i++) {
      Element elm = (Element) elms.item(i);
      int preset = XmlHelper.getElementValueInt(elm);
      ZoomPresetsCtrl.getInstance().addPreset(preset);
    }
  }

  public String getName() {
    return null;
  }

  public void setName(String newName) {
  }
}
