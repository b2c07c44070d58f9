package com.seltatro.obdadex.util;

import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Rectangle;

import java.util.Calendar;

public final class MathUtil {

    public static final long BYTES_PER_MB = 1048576L;

    public final static int MILLI_SEC_PER_DAY = 86400000;

    public static final double DOUBLE_EPSILON = 0.000001;

    /**
     * Null stays null; otherwise the value is unboxed and reboxed.
     */
    public static Integer dup(final Integer intObj) {
        final Integer newInt = intObj != null ? intObj.intValue() : null;

        return newInt;
    }

    public static Rectangle dupRect(final Rectangle rect) {
        final Rectangle dup =
            rect != null ? new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()) : null;
        return dup;
    }

    /**
     * Values beyond the int range wrap on the narrowing cast instead of clamping.
     */
    public static int round(final double d) {
        final long l = Math.round(d);
        final int i = (int) l;
        return i;
    }

    /**
     * Compares the difference between two doubles. If the difference is very small then the numbers
     * are considered equal.
     *
     * @param doubleA double 1
     * @param doubleB double 2
     * @return true if numbers are equivallent
     */
    public static boolean doubleEquals(final double doubleA, final double doubleB) {
        // Absolute tolerance of 1e-6, so 1.0000005 equals 1.0, but large values differing by tiny
        // relative amounts do not.
        return (Math.abs(doubleA - doubleB) < DOUBLE_EPSILON);
    }

    /**
     * Truncates toward zero and is negative when calB is earlier; 36 hours gives 1 and minus 36
     * hours gives -1.
     */
    public static int getDaysElapsed(final Calendar calA, final Calendar calB) {
        final long msB = calB.getTimeInMillis();
        final long msA = calA.getTimeInMillis();
        final long msElapsed = msB - msA;

        final int daysElapsed = (int) (msElapsed / MathUtil.MILLI_SEC_PER_DAY);
        return daysElapsed;
    }

    /**
     * @param rectA Rectangle 1
     * @param rectB Rectangle 2
     * @return return mix/max Rectangle from rectA and rectB. Useful for calculating required zoom
     *         size.
     */
    public static Rectangle getMixMaxRect(final Rectangle rectA, final Rectangle rectB) {
        // Example: (0,0,10,10) and (5,5,10,10) give (0,0,15,15).
        final int minX = Math.min(rectA.getMinX(), rectB.getMinX());
        final int minY = Math.min(rectA.getMinY(), rectB.getMinY());
        final int maxX = Math.max(rectA.getMaxX(), rectB.getMaxX());
        final int maxY = Math.max(rectA.getMaxY(), rectB.getMaxY());
        final int width = maxX - minX;
        final int height = maxY - minY;

        return new Rectangle(minX, minY, width, height);
    }

    /**
     * Handle is something is null.
     *
     * @return return true if objects are equivalent because both are null or equals
     */
    public static boolean isEquivalent(final Object objA, final Object objB) {
        if (objA == null && objB == null) {
            return true;
        }
        if (objA == null && objB != null) {
            return false;
        }
        if (objA != null && objB == null) {
            return false;
        }

        return objA.equals(objB);
    }

    /**
     * Line utility
     * <p>
     *
     * @param line line to examine
     * @return length of vertical line or 0
     */
    public static int getVertLineLength(final Line line) {
        final double lenDbl = Math.abs(line.getY2() - line.getY1());
        final int len = (int) lenDbl;
        return len;
    }

    /**
     * see getVertLineLength()
     *
     * @param line line to examine
     * @return length of horizontal line
     */
    public static int getHorzLineLength(final Line line) {
        final double lenDbl = Math.abs(line.getX2() - line.getX1());
        final int len = (int) lenDbl;
        return len;
    }

    /**
     * From Comparator API: Returns a negative integer, zero, or a positive integer as the first
     * argument is less than, equal to, or greater than the second.
     *
     * @param objA object to compare - must implement Comparable
     * @param objB object to compare - must implement Comparable
     * @return the value 0 if objA == objB 0, negative integer if o1 < o2; and a positive integer if
     *         o1 > o2.
     */
    public static int compareNullables(final Object objA, final Object objB) {

        if (objA == null && objB == null) {
            return 0;
        }
        if (objA == null && objB != null) {
            return -1;
        }
        if (objA != null && objB == null) {
            return 1;
        }

        // objects of different classes are not compared with each other
        if (!objB.getClass().equals(objA.getClass()))
        {
            return 0;
        }

        if (!(objA instanceof Comparable)) {
            return 0;
        }
        if (!(objB instanceof Comparable)) {
            return 0;
        }

        final Comparable compA = (Comparable) objA;

        final Comparable compB = (Comparable) objB;

        final int compRet = compA.compareTo(objB);

        return compRet;
    }

    /**
     * @param objA
     * @param objB
     * @return 1 if only objA is null, -1 if only objB is null, otherwise 0
     */
    public static int compareNulls2(final Object objA, final Object objB) {
        if (objA != null && objB == null) {
            return -1;
        }
        if (objA == null && objB != null) {
            return 1;
        }

        return 0;
    }

    /**
     * @param min
     * @param max
     * @param value
     * @return true if value is between min and max
     */
    public static boolean getIsBetween(final int min, final int max, final int value) {
        // Both ends are inclusive.
        return value <= max && value >= min;
    }

    /**
     * Requests a garbage collection.
     */
    public static void checkGc() {

        final Runtime rt = Runtime.getRuntime();
        rt.gc();

        System.out.println("MathUtil.gc()");
    }

    /**
     * @param bytes to convert
     * @return Mega Bytes as double
     */
    public static double getMegaBytes(final long bytes) {
        // Example: 3145728 bytes gives 3.0.
        return (double) bytes / (double) BYTES_PER_MB;
    }

}
