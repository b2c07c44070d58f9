package com.seltatro.obdadex.sketch.core.link.joint;

public interface IJointBackboneLengthSource   
{
    /**
     * Implementations give the upper bound on backbone length that VariableLengthJointCalc clamps
     * against.
     */
    double getJointBackLengthFixed();  // a fixed backbone length of pass-through edges.
}
