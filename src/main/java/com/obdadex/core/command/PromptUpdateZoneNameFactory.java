package com.obdadex.core.command;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;

/**
 * Builds the prompt that renames a zone on a diagram. The new name goes in as an undoable command
 * that puts a copy of the zone with that name, shown as its title, in the zone's place in the
 * diagram's collector, which holds its zones by name.
 */
public final class PromptUpdateZoneNameFactory {
	private PromptUpdateZoneNameFactory() {
	}

	@SuppressWarnings("deprecation")
	public static PromptUpdateField<String> buildCommand(ZoneGlyph zoneGlyph) {
		// The getter fills the field with the zone's current name; the setter runs through
		// CommandChain, so the rename can be undone.
		return new PromptUpdateField<String>(
				() -> zoneGlyph.getName(),
				(name) -> CommandChain.getInstance().execute(new UpdateInCollector(
						zoneGlyph.getDiagram().getDiagramCollector(), zoneGlyph, getCopy(zoneGlyph, name))),
				SingleFieldDialogConfig.ZONE_NAME);
	}

	/**
	 * The new name goes in twice: once to the constructor as the title, and once through setName.
	 * Bounds and color are kept from the old zone.
	 */
	private static ZoneGlyph getCopy(ZoneGlyph zoneGlyph, String name) {
		ZoneGlyph copy = new ZoneGlyph(zoneGlyph.getDiagram(), name, zoneGlyph.getBounds());
		copy.setName(name);
		copy.setColor(zoneGlyph.getColor());
		return copy;
	}
}
