/*
 * Builds the shapes for one relationship end on top of a backbone that every result starts with.
 * Zero-or-many pairs the raised circle with crow's-foot shapes and no single line. Exactly one
 * stacks the single line with a second only-one line, and one-or-many joins the single line to the
 * crow's foot.
 */
package com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr;

import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder.BaseJointShapeBldr;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveBldr;

import java.util.ArrayList;
import java.util.List;

public class InfoEngJointShapeBldr extends BaseJointShapeBldr {
	
	@Override
	public List<Renderable> getRenderables(JointPrimitiveBldr primitiveBldr, Cardinality cardinality) {
		List<Renderable> renderables = new ArrayList<>();
		
		// Added before any check, so an unmatched cardinality returns this backbone alone.
		renderables.add(getBackbone(primitiveBldr));
		
		// Zero-or-one draws the optionality circle plus a single line.
		if(cardinality.isZeroOne()) {
			renderables.add(primitiveBldr.getCircleElevated());
			renderables.add(primitiveBldr.getOneLine());
			return renderables;
		}
		
		if(cardinality.isZeroMany()) {
			renderables.add(primitiveBldr.getCircleElevated());
			renderables.addAll(primitiveBldr.getCrowFootShapes(false));
			return renderables;
		}
		
		if(cardinality.isOne()) {
			renderables.add(primitiveBldr.getOneLine());
			renderables.add(primitiveBldr.getOnlyOneLine());
			return renderables;
		}
		
		if(cardinality.isOneMany()) {
			renderables.add(primitiveBldr.getOneLine());
			renderables.addAll(primitiveBldr.getCrowFootShapes(false));
			
		}

		return renderables;
	}
}
