/*
 * Chooses the shapes for one end of a relationship line from its cardinality. Optional
 * cardinalities get a dashed backbone and mandatory ones a solid backbone, while many-valued ones
 * also get crow's-foot shapes. The primitive builder passed in is kept in a field so that the
 * private helper can reach it.
 */
package com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr;

import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder.BaseJointShapeBldr;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveBldr;

import java.util.ArrayList;
import java.util.List;

public class BarkerJointShapeBldr extends BaseJointShapeBldr {
	/**
	 * Overwritten on every getRenderables call; getBackBone reads it, so it must be set before any
	 * backbone is requested.
	 */
	private JointPrimitiveBldr primitiveBldr;
	
	@Override
	public List<Renderable> getRenderables(JointPrimitiveBldr primitiveBldr, Cardinality cardinality) {
		this.primitiveBldr = primitiveBldr;
		boolean DASH_ON=true,DASH_OFF=false;
		List<Renderable> renderables = new ArrayList<>();
		
		if(cardinality.isZeroOne()) {
			renderables.add(getBackBone(DASH_ON));
			return renderables;
		}
		
		if(cardinality.isZeroMany()) {
			renderables.add(getBackBone(DASH_ON));
			renderables.addAll(primitiveBldr.getCrowFootShapes(false));
			return renderables;
		}
		
		if(cardinality.isOne()) {
			renderables.add(getBackBone(DASH_OFF));
			
			return renderables;
		}
		
		if(cardinality.isOneMany()) {
			renderables.add(getBackBone(DASH_OFF));
			renderables.addAll(primitiveBldr.getCrowFootShapes(false));
			
		}
		
		// A cardinality that matches none of the four cases gives an empty list.
		return renderables;
	}

	private Renderable getBackBone(boolean isDashed) {
		return primitiveBldr.getBackbone(isDashed);
	}

}
