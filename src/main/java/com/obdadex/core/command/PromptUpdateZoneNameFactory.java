package com.obdadex.core.command;

import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;

/**
 * Builds the prompt that renames a zone on a diagram.
 */
public final class PromptUpdateZoneNameFactory {
	private PromptUpdateZoneNameFactory() {
	}

	public static PromptUpdateField<String> buildCommand(ZoneGlyph zoneGlyph) {
		return new PromptUpdateField<String>(
				() -> zoneGlyph.getName(),
				(name) -> zoneGlyph.setName(name),
				SingleFieldDialogConfig.ZONE_NAME);
	}
}
