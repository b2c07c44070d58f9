/*
 * Builds the shapes for one relationship end. Every cardinality gets a backbone, the zero cases
 * get a raised circle, all four named cases get a single line, and the many cases get crow's-foot
 * shapes.
 */
package com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr;

import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder.BaseJointShapeBldr;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveBldr;

import java.util.ArrayList;
import java.util.List;

public class DbwJointShapeBldr extends BaseJointShapeBldr {

	public DbwJointShapeBldr() {
		super();
	}
	
	@Override
	public List<Renderable> getRenderables(JointPrimitiveBldr primitiveBldr, Cardinality cardinality) {
		
		List<Renderable> renderables = new ArrayList<>();
		
		// Added before the cardinality checks, so an unmatched cardinality still returns a list
		// holding the backbone alone.
		renderables.add(getBackbone(primitiveBldr));
		
		if(cardinality.isZeroOne()) {
			renderables.add(primitiveBldr.getCircleElevated());
			renderables.add(primitiveBldr.getOneLine());
			return renderables;
		}
		
		if(cardinality.isZeroMany()) {
			renderables.add(primitiveBldr.getCircleElevated());
			renderables.add(primitiveBldr.getOneLine());
			renderables.addAll(primitiveBldr.getCrowFootShapes(false));
			return renderables;
		}
		
		if(cardinality.isOne()) {
			renderables.add(primitiveBldr.getOneLine());
			return renderables;
		}
		
		// Falls through to the shared return instead of returning early; the resulting list is the
		// same.
		if(cardinality.isOneMany()) {
			renderables.add(primitiveBldr.getOneLine());
			renderables.addAll(primitiveBldr.getCrowFootShapes(false));
			
		}

		return renderables;
	}

	
	
}
