/*
 * Holds an x and a y value that each carry their own set flag, so a caller can tell a stored value
 * from an unset one. Clearing the flag keeps the last value, which is then only reported as unset.
 */
package com.seltatro.obdadex.sketch.relation.joint;

public final class JointUserCoords {
    private Coord xCoord = new Coord();
    private Coord yCoord = new Coord();

    public Coord getX_Coord() {
        return xCoord;
    }

    public Coord getY_Coord() {
        return yCoord;
    }

    public class Coord {
        private boolean isSet = false;
        private double value;

        public void setValue(double value) {
            this.value = value;
            isSet = true;
        }

        public void clearIsSet() {
            isSet = false;
        }

        public boolean isIsSet() {
            return isSet;
        }

        public double getValue() {
            return value;
        }
    }
}
