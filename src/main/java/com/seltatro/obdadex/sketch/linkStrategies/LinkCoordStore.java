/*
 * Keeps separate x and y values for the parent and child ends of a link, each in its own
 * CoordStore. A value counts as unset while it is negative, and every getter takes the default to
 * return in that case.
 */
package com.seltatro.obdadex.sketch.linkStrategies;

/**
 * Holds the locations coordinates for glyphs in link in a diagram
 */
public final class LinkCoordStore {
    private CoordStore parentCoordStore;
    private CoordStore childCoordStore;

    public LinkCoordStore() {
        parentCoordStore = new CoordStore();
        childCoordStore = new CoordStore();
    }

    public void setChildX(double x) {
        childCoordStore.setX(x);
    }

    public void setChildY(double y) {
        childCoordStore.setY(y);
    }

    public void setParentX(double x) {
        parentCoordStore.setX(x);
    }

    public void setParentY(double y) {
        parentCoordStore.setY(y);
    }

    public double getChildX(double defaultVal) {
        return childCoordStore.getX(defaultVal);
    }

    public double getChildY(double defaultVal) {
        return childCoordStore.getY(defaultVal);
    }

    public double getParentX(double defaultVal) {
        return parentCoordStore.getX(defaultVal);
    }

    public double getParentY(double defaultVal) {
        return parentCoordStore.getY(defaultVal);
    }

    /**
     * Class to store a coordinate point
     */
    private class CoordStore {
        /**
         * Both coordinates start at -1, so a fresh store reports every value as unset.
         */
        private double x = -1;
        private double y = -1;

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        /**
         * Any negative value, whether stored or initial, yields defaultVal; zero is returned as a
         * real coordinate.
         */
        public double getX(double defaultVal) {
            if (x < 0)
                return defaultVal;
            return x;
        }

        public double getY(double defaultVal) {
            if (y < 0)
                return defaultVal;
            return y;
        }
    }
}
