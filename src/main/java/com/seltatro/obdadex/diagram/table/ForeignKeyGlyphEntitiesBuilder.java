/*
 * Creates or refreshes the ForeignKeyGlyph for each foreign key between table glyphs on a diagram,
 * and records a LinkedBox per table holding the glyphs and joints that touch it.
 * buildForTableGlyphs reconciles the diagram's foreign keys with a map of existing glyphs.
 * buildForeignKeyGlyph rebuilds one glyph from a wrapper carrying saved edges, offsets, bearing
 * and colour. Both paths feed linkedBoxMap, which grows across calls on the same instance, so
 * getLinkedBoxes should be read after the builds it is meant to cover.
 */
package com.seltatro.obdadex.diagram.table;

import com.obdadex.sketch.link.LinkedBox;
import com.obdadex.sketch.link.layout.BoxPointCalc;
import com.obdadex.sketch.link.layout.EdgeCalc;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.ForeignKeyGlyphWrapper;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.ForeignKeyUtil;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Bearing;
import com.seltatro.obdadex.sketch.core.BearingCalcData;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.EdgeData;
import com.seltatro.obdadex.sketch.object.DiagramCollector;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.util.LogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class ForeignKeyGlyphEntitiesBuilder {
	private final Diagram diagram;
	private final DiagramCollector diagramCollector;
	/**
	 * Keyed by table dot note: one box per table, shared by every foreign key that ends at that
	 * table.
	 */
	private final Map<String, LinkedBox> linkedBoxMap;
	
	public ForeignKeyGlyphEntitiesBuilder(Diagram diagram) {
		linkedBoxMap = new HashMap<>();
		this.diagram = diagram;
		diagramCollector = diagram.getDiagramCollector();
	}
	
	/**
	 * Starts from an empty map, so only glyphs for existing foreign keys whose tables are shown are
	 * in the result. The input map itself also gains newly created glyphs.
	 */
	public Map<String, ForeignKeyGlyph> buildForTableGlyphs(Map<String, ForeignKeyGlyph> existingForeignKeyGlyphMap, List<TableGlyph> dbTableGlyphs) {
		Map<String, ForeignKeyGlyph> foreignKeyGlyphMap = new HashMap<>();
		// Each foreign key in the diagram is tried; one with a missing parent or child table glyph
		// yields an empty Optional and is left out of the result.
		ForeignKeyUtil.getAllForeignKeysInDiagram(diagramCollector).forEach(
				foreignKey -> buildForForeignKey(existingForeignKeyGlyphMap, foreignKey).ifPresent(
						foreignKeyGlyph -> foreignKeyGlyphMap.put(foreignKeyGlyph.getDotNote(), foreignKeyGlyph)
				)
		);
		return foreignKeyGlyphMap;
	}
	
	/**
	 * Reuses a glyph found first by dot note, then by foreign key hash code, and refreshes its
	 * rectangles and foreign key. Otherwise it creates a black glyph and stores it in the caller's
	 * map.
	 */
	private Optional<ForeignKeyGlyph> buildForForeignKey(Map<String, ForeignKeyGlyph> existingForeignKeyGlyphMap, ForeignKey foreignKey) {
		Table parentTable = foreignKey.getParentTable();
		Table childTable = foreignKey.getChildTable();
		TableGlyph parentTableGlyph = diagramCollector.getTableGlyph(parentTable.getDotNote());
		TableGlyph childTableGlyph = diagramCollector.getTableGlyph(childTable.getDotNote());
		
		if (areTablesPresent(parentTableGlyph, childTableGlyph)) {
			ForeignKeyGlyph foreignKeyGlyph = existingForeignKeyGlyphMap.get(foreignKey.getDotNote());
			if (foreignKeyGlyph == null) {
				// Used when the dot note key misses; findAny takes whichever glyph matches when
				// several share the hash.
				foreignKeyGlyph = findByHash(existingForeignKeyGlyphMap.values(), foreignKey.hashCode()).orElse(null);
			}
			if (foreignKeyGlyph == null) {
				foreignKeyGlyph = new ForeignKeyGlyph(foreignKey, diagram, childTableGlyph.getBounds(), parentTableGlyph.getBounds(), Colors.BLACK);
				existingForeignKeyGlyphMap.put(foreignKeyGlyph.getDotNote(), foreignKeyGlyph);
			} else {
				foreignKeyGlyph.setChildRect(childTableGlyph.getBounds());
				foreignKeyGlyph.setParentRect(parentTableGlyph.getBounds());
				foreignKeyGlyph.setForeignKey(foreignKey);
			}
			
			// Edges are settled before the linked boxes are updated. A reused glyph that already
			// has an edge on either joint keeps its edges and bearing.
			updateEdges(foreignKeyGlyph);
			updateLinkedBoxes(childTableGlyph, foreignKeyGlyph, foreignKeyGlyph.getChildJoint());
			updateLinkedBoxes(parentTableGlyph, foreignKeyGlyph, foreignKeyGlyph.getParentJoint());

			return Optional.of(foreignKeyGlyph);
		}
		return Optional.empty();
	}
	
	private static boolean areTablesPresent(TableGlyph parentTableGlyph, TableGlyph childTableGlyph) {
		return parentTableGlyph != null && childTableGlyph != null;
	}
	
	/**
	 * Always builds a fresh glyph from saved layout data. Any exception is logged with the key's
	 * dot note and gives an empty Optional, including the NullPointerException from a table glyph
	 * missing from the diagram or from a null target line count.
	 */
	public Optional<ForeignKeyGlyph> buildForeignKeyGlyph(ForeignKeyGlyphWrapper wrapper) {
		ForeignKey foreignKey = wrapper.getForeignKey();
		try {
			TableGlyph parentTableGlyph = diagramCollector.getTableGlyph(foreignKey.getParentTable().getDotNote());
			TableGlyph childTableGlyph = diagramCollector.getTableGlyph(foreignKey.getChildTable().getDotNote());
			Rectangle parentRect = parentTableGlyph.getBounds();
			Rectangle childRect = childTableGlyph.getBounds();
			ForeignKeyGlyph foreignKeyGlyph = new ForeignKeyGlyph(foreignKey, diagram, childRect, parentRect, wrapper.getStrokeColor());
			foreignKeyGlyph.setBearing(wrapper.getBearing());
			foreignKeyGlyph.setTargetLineCount(wrapper.getTargetLineCount());
			JointGlyph parentJoint = foreignKeyGlyph.getParentJoint();
			parentJoint.setEdge(wrapper.getParentEdge());
			
			parentJoint.setOffset(wrapper.getParentOffset());
			
			// The parent origin is always derived from the parent rectangle, the saved edge and
			// the saved offset.
			parentJoint.setOrigin(BoxPointCalc.calcJointOrigin(parentRect, wrapper.getParentEdge(), wrapper.getParentOffset()));
			

			JointGlyph childJoint = foreignKeyGlyph.getChildJoint();
			childJoint.setEdge(wrapper.getChildEdge());
			// With a target line count of 1, the child offset is forced to 0 and the child origin
			// is not recalculated. With a count of 2, the saved child offset and the origin
			// computed from it are applied.
			if (hasChildOffset(wrapper.getTargetLineCount())) {
				childJoint.setOffset(wrapper.getChildOffset());
				
				childJoint.setOrigin(BoxPointCalc.calcJointOrigin(childRect, wrapper.getChildEdge(), wrapper.getChildOffset()));
			} else {
				childJoint.setOffset(0);
			}
			
	
			foreignKeyGlyph.setMiddleLineOffset(wrapper.getMidlineOffset());
			
			updateLinkedBoxes(childTableGlyph, foreignKeyGlyph, childJoint);
			updateLinkedBoxes(parentTableGlyph, foreignKeyGlyph, parentJoint);
			
			return Optional.ofNullable(foreignKeyGlyph);
		} catch (Exception ex) {
			LogUtil.logMsg("Could not build foreign key glyph for: " + foreignKey.getDotNote());
			LogUtil.printStackTrace(ex);
		}
		return Optional.empty();
	}
	
	private boolean hasChildOffset(Integer lineCount) {
		return lineCount != 1;
	}
	
	private void updateEdges(ForeignKeyGlyph foreignKeyGlyph) {
		// Only runs when neither joint has an edge yet. The edges must be stored first, because
		// the bearing data reads them back from the joints.
		if (foreignKeyGlyph.getParentJoint().getEdge() == null && foreignKeyGlyph.getChildJoint().getEdge() == null) {
			EdgeData edgeData = EdgeCalc.calc(foreignKeyGlyph);
			foreignKeyGlyph.getParentJoint().setEdge(edgeData.getParentEdge());
			foreignKeyGlyph.getChildJoint().setEdge(edgeData.getChildEdge());
			
			BearingCalcData bearingDataCalc = new BearingCalcData().setParentEdge(foreignKeyGlyph.getParentJoint().getEdge())
					.setChildEdge(foreignKeyGlyph.getChildJoint().getEdge())
					.setParentOrigin(foreignKeyGlyph.getParentLinkRect().getOrigin())
					.setChildOrigin(foreignKeyGlyph.getChildLinkRect().getOrigin())
					.setTargetLineCount(foreignKeyGlyph.getTargetLineCount());
			foreignKeyGlyph.setBearing(Bearing.from(bearingDataCalc));
		}

	}
	
	
	/**
	 * The first call for a table creates its box from the table glyph's current bounds; later
	 * calls reuse that box without updating its bounds. A self-referencing key adds both of its
	 * joints to the same box.
	 */
	private void updateLinkedBoxes(TableGlyph tableGlyph, ForeignKeyGlyph foreignKeyGlyph, JointGlyph jointGlyph) {
		String tableDotNote = tableGlyph.getTable().getDotNote();
		LinkedBox linkedBox;
		if (linkedBoxMap.containsKey(tableDotNote)) {
			linkedBox = linkedBoxMap.get(tableDotNote);
		} else {
			linkedBox = new LinkedBox(tableDotNote, tableGlyph.getBounds());	
		}
		linkedBox.addLink(foreignKeyGlyph);
		linkedBox.addJoint(jointGlyph);
		linkedBoxMap.put(tableDotNote, linkedBox);
	}
	
	/**
	 * Returns a new list, so changing it does not alter the map; its order follows HashMap
	 * iteration.
	 */
	public List<LinkedBox> getLinkedBoxes() {
		return new ArrayList<>(linkedBoxMap.values());
	}
	
	private Optional<ForeignKeyGlyph> findByHash(Collection<ForeignKeyGlyph> foreignKeyGlyphs, int foreignKeyHashCode) {
		return foreignKeyGlyphs.stream()
				.filter((foreignKeyGlyph) -> foreignKeyGlyph.getForeignKey().hashCode() == foreignKeyHashCode)
				.findAny();
	}
	
}
