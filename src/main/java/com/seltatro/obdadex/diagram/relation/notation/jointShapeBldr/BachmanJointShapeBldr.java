/*
 * Declares a deprecated joint-shape builder that plugs into BaseJointShapeBldr by overriding
 * getRenderables. That method is the hook that turns a joint primitive builder and a cardinality
 * into drawable shapes.
 */
package com.seltatro.obdadex.diagram.relation.notation.jointShapeBldr;

import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder.BaseJointShapeBldr;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveBldr;

import java.util.List;

@Deprecated
public class BachmanJointShapeBldr extends BaseJointShapeBldr {
	@Override
	public List<Renderable> getRenderables(JointPrimitiveBldr primitiveBldr, Cardinality cardinality) {
		return null;
	}
}
