/*
 * Base for builders that turn a joint's primitive shapes into renderables for one notation. The
 * link strategy and self-join flag are set from outside, and together they pick the backbone. With
 * a right-angle strategy on a join that is not a self join, getBackbone takes the shortened
 * segment from the primitive builder; otherwise it takes the full, undashed one. getRenderables
 * here returns a new empty list on each call.
 */
package com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder;

import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveBldr;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseJointShapeBldr {
	private LinkStrategy linkStrategy;
	private boolean isSelfJoin;


	public BaseJointShapeBldr() {
	}

	public LinkStrategy getLinkStrategy() {
		return linkStrategy;
	}

	public void setLinkStrategy(LinkStrategy linkStrategy) {
		this.linkStrategy = linkStrategy;
	}
	
	/**
	 * True only for a RightAngleStrategy on a join that is not a self join; a null strategy gives
	 * false, since instanceof is false for null.
	 */
	protected boolean useShortenedBackbone() {
		boolean rightAngleStrategy = linkStrategy instanceof RightAngleStrategy;
		return rightAngleStrategy && !isSelfJoin;
	}

	protected Renderable getBackbone(JointPrimitiveBldr primitiveBldr) {
		if(useShortenedBackbone()) {
			return primitiveBldr.getBackboneShortenedDbw();
		}
		else {
			return primitiveBldr.getBackbone(false);
		}
	}
	public boolean isIsSelfJoin() {
		return isSelfJoin;
	}

	public void setIsSelfJoin(boolean isSelfJoin) {
		this.isSelfJoin = isSelfJoin;
	}

	public List<Renderable> getRenderables(JointPrimitiveBldr primitiveBldr, Cardinality cardinality) {
		List<Renderable> renderables = new ArrayList<>();
		return renderables;
	}
}
