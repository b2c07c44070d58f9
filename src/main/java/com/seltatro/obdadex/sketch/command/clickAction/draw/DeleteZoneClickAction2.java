/*
 * Builds a delete click action for a zone from three parts: a RemoveFromCollector command on the
 * zone's collection, the delete_x icon, and a name taken from the zone's name. The collector comes
 * from the zone glyph's diagram, so the glyph must already belong to one.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.RemoveFromCollector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;
import com.seltatro.obdadex.sketch.object.DiagramCollector;
import com.seltatro.obdadex.sketch.object.Zone;

// Click action that removes a zone from the diagram collector.
public class DeleteZoneClickAction2 extends OldIconClickAction {
	public DeleteZoneClickAction2(ZoneGlyph zoneGlyph, 
			ClickActionSizeCalc sizeCalc, 
			ClickActionMouseCalc mouseCalc) {
		super(sizeCalc, mouseCalc);
		
		// Both fields are set before setCommand, which reads diagramCollector and zone.
		diagramCollector = zoneGlyph.getDiagram().getDiagramCollector();
		zone = zoneGlyph;
		setCommand();
		setImgs();
		
		// The name is the class's simple name, a dot and the zone name, so a zone named z1 gives
		// DeleteZoneClickAction2.z1.
		super.setName(createName(zone));
	}
	
	private void setCommand() {
		Command cmdL = new RemoveFromCollector(
				diagramCollector, MAP_NM, zone.getName());
		// Ties the command to the single shared command chain.
		cmdL.setCommandChain(CommandChain.getInstance());
		super.setCommand(cmdL);
	}
	
	private void setImgs() {
		super.setIconImg(Icons.getBufferedImage("delete_x"));
	}
	
	public static String createName(Identifiable idf) {
		return DeleteZoneClickAction2.class.getSimpleName() + 
				"." + idf.getName();
	}
	
	private Zone zone = null;
	private final DiagramCollector diagramCollector;
	
	/**
	 * Names the collector's zone collection that the command removes from.
	 */
	public static final String MAP_NM = Zone.getClassName();
}
