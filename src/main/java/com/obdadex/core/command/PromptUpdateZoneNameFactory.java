package com.obdadex.core.command;

import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;
import com.seltatro.obdadex.sketch.object.Zone;

/**
 * Builds the prompt that renames a zone on a diagram; the diagram's collector, which holds its
 * zones by name, does the renaming.
 */
public final class PromptUpdateZoneNameFactory {
	private PromptUpdateZoneNameFactory() {
	}

	public static PromptUpdateField<String> buildCommand(ZoneGlyph zoneGlyph) {
		return new PromptUpdateField<String>(
				() -> zoneGlyph.getName(),
				(name) -> zoneGlyph.getDiagram().getDiagramCollector().rename(zoneGlyph, Zone.getClassName(), name),
				SingleFieldDialogConfig.ZONE_NAME);
	}
}
