package com.seltatro.obdadex.sketch.core;

/**
 * The part of a box side where a joint sits. Each side has a middle section and two end sections;
 * a joint goes to an end section when the box at the other end of its link lies diagonally
 * toward that end.
 *
 * NNW---NNE
 * WNW--ENE
 * W       E
 * WSW---ESE
 * SSW---SSE
 */
public enum EdgeSection {
    NORTH,
    EAST,
    SOUTH,
    WEST,
    NNW,
    NNE,
    WNW,
    ENE,
    WSW,
    ESE,
    SSW,
    SSE;

    /**
     * @param bearing the direction of the other box of the link, seen from the joint's box
     * @param edge the side the joint sits on
     */
    public static EdgeSection from(Bearing bearing, Edge edge) {
        // Only the four straight sides have a middle section; a corner edge maps to its own end
        // section whatever the bearing.
        switch (edge) {
            case NORTH:
                return pick(bearing, Bearing.NORTH_WEST, NNW, Bearing.NORTH_EAST, NNE, NORTH);
            case SOUTH:
                return pick(bearing, Bearing.SOUTH_WEST, SSW, Bearing.SOUTH_EAST, SSE, SOUTH);
            case EAST:
                return pick(bearing, Bearing.NORTH_EAST, ENE, Bearing.SOUTH_EAST, ESE, EAST);
            case WEST:
                return pick(bearing, Bearing.NORTH_WEST, WNW, Bearing.SOUTH_WEST, WSW, WEST);
            case NORTH_EAST:
                return NNE;
            case SOUTH_EAST:
                return SSE;
            case SOUTH_WEST:
                return SSW;
            // Every edge not matched above gives NNW.
            default:
                return NNW;
        }
    }

    /**
     * Gives an end section only when the bearing is exactly that end's diagonal; a straight or
     * opposite bearing keeps the middle section.
     */
    private static EdgeSection pick(Bearing bearing, Bearing bearingA, EdgeSection sectionA,
            Bearing bearingB, EdgeSection sectionB, EdgeSection middle) {
        if (bearing == bearingA) {
            return sectionA;
        }
        if (bearing == bearingB) {
            return sectionB;
        }
        return middle;
    }
}
