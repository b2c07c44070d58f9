/*
 * Possible outcomes of a single-axis limit test made by EdgeLimitCalc.
 */
package com.seltatro.obdadex.sketch.relation.edge;

public enum EdgeLimitResult {
	WITHIN_EDGE_LIMITS, NEEDS_EDGE_SWITCH_LOWER, NEEDS_EDGE_SWITCH_HIGHER, EXCEEDS_BOUNDRY
}
