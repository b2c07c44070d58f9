package com.seltatro.obdadex.sketch.core;

/**
 * A side (or corner) of a box where a link joint can sit. The joint angle points out of the box,
 * in degrees with east 0 and north 90.
 */
public enum Edge {
    NORTH(90),
    EAST(0),
    /**
     * Angles grow counter-clockwise, so south is 270 even though screen y grows downwards.
     */
    SOUTH(270),
    WEST(180),
    NORTH_EAST(45),
    SOUTH_EAST(315),
    SOUTH_WEST(225),
    NORTH_WEST(135);

    private final int jointAngle_;

    Edge(int jointAngle) {
        jointAngle_ = jointAngle;
    }

    public int getJointAngle() {
        return jointAngle_;
    }

    /**
     * Returns the opposite side, for example NORTH gives SOUTH and NORTH_EAST gives SOUTH_WEST.
     */
    public Edge getComplimentary() {
        switch (this) {
            case NORTH:
                return SOUTH;
            case EAST:
                return WEST;
            case SOUTH:
                return NORTH;
            case WEST:
                return EAST;
            case NORTH_EAST:
                return SOUTH_WEST;
            case SOUTH_EAST:
                return NORTH_WEST;
            case SOUTH_WEST:
                return NORTH_EAST;
            default:
                // Only NORTH_WEST reaches this branch; a constant added to the enum would also
                // land here unless it gets its own case.
                return SOUTH_EAST;
        }
    }
}
