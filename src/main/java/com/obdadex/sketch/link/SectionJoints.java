/*
 * Deprecated holder that pairs one edge section, fixed at construction, with a list of joint
 * glyphs kept in the order they were added. The list is a plain ArrayList, so duplicates and nulls
 * are accepted.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.sketch.core.EdgeSection;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.ArrayList;
import java.util.List;

/*
 * contains the joints that contact a single edge section
 */
@Deprecated
public final class SectionJoints {
    private final EdgeSection edgeSection;
    private final List<JointGlyph> joints = new ArrayList<>();

    public SectionJoints(EdgeSection edgeSection){
        this.edgeSection = edgeSection;
    }

    @Override
    public String toString() {
        return "SectionJoints{" +
                "edgeSection=" + edgeSection +
                ", jointsSize=" + joints.size() +
                '}';
    }

    public void addJoint(JointGlyph joint){
        joints.add(joint);
    }

    /**
     * Returns a fresh ArrayList on each call, so callers can reorder or clear the result without
     * touching the held list. The joint objects themselves are shared.
     */
    public List<JointGlyph> getJoints() {
        return new ArrayList<>(joints);
    }

    public EdgeSection getEdgeSection() {
        return edgeSection;
    }
}
