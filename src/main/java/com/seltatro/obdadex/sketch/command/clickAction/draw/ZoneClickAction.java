/*
 * Text click action for a zone that takes the zone's fill color and its diagram's zoom; clicking
 * runs a prompt from PromptUpdateZoneNameFactory for the zone.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.obdadex.core.command.PromptUpdateZoneNameFactory;
import com.obdadex.sketch.clickaction.TextClickAction;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;

public class ZoneClickAction extends TextClickAction {
	public ZoneClickAction(ZoneGlyph zoneGlyph, 
			TextRenderable textRenderable, 
			Rectangle bounds) {
		super(textRenderable, bounds, zoneGlyph.getFillColor(), 
				zoneGlyph.getDiagram().getZoom());
		this.zoneGlyph = zoneGlyph;
	}

	@Override
	public void doAction() {
		PromptUpdateField<String> promptFieldUpdate = 
				PromptUpdateZoneNameFactory.buildCommand(zoneGlyph);
		promptFieldUpdate.execute();
	}

	@Override
	public Color getColor() {
		// Returns the text renderable's fill color, not the zone color given to the superclass.
		return getTextRenderable().getFillColor();
	}

	private final ZoneGlyph zoneGlyph;
}
