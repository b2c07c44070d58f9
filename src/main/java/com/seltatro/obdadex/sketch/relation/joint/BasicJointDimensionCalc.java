/*
 * Derives a joint's drawing sizes from one font scale factor: line offset, backbone length,
 * crowfoot rise, circle radius and diameter. The constructor and each factor change recompute all
 * of them together, and the getters only read the stored results. Observer handling is passed to a
 * lite observable, and setting the factor does not notify observers by itself.
 */
package com.seltatro.obdadex.sketch.relation.joint;

import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.notification.lite.BasicObservableLite;
import com.seltatro.obdadex.element.notification.lite.IObservableLite;

public final class BasicJointDimensionCalc implements IObservableLite {
    private final BasicObservableLite observableLite = new BasicObservableLite();

    private double fontScaleFactor;
    private int circleRadius;
    private int diameter;
    private double backBoneLength;
    private double offset;
    private int crowfootRise;
    private static final int BACKBONE_OFFSET = 3;
    private static final int RADIUS_OFFSET = 1;
    private static final int RADIUS_COEFFICIENT = 6;
    private static final int OFFSET_COEFFICIENT = 11;

    public BasicJointDimensionCalc(double fontScaleFactor) {
        setFontScaleFactor(fontScaleFactor);
    }

    /**
     * Example for factor 1.5: offset 16.5, rise (int) 9.0 + 1 = 10, radius 8, diameter 16,
     * backbone 19.5. The rise truncates, so factor 1.2 gives 7 + 1 = 8. Factor 0 gives radius -1
     * and diameter -2.
     */
    public void refreshDimensions() {
        // Line Parameters
        offset = OFFSET_COEFFICIENT * fontScaleFactor;

        // Circle Parameters
        crowfootRise = (int) ((double) RADIUS_COEFFICIENT * fontScaleFactor) + RADIUS_OFFSET;
        // The radius depends on the truncated rise, so it moves in whole steps while the offset
        // and backbone scale smoothly.
        circleRadius = crowfootRise - 2;
        diameter = 2 * circleRadius;

        backBoneLength = offset + BACKBONE_OFFSET;
    }

    public void setFontScaleFactor(double fontScaleFactor) {
        this.fontScaleFactor = fontScaleFactor;
        refreshDimensions();
    }

    public double getLength() {
        return getBackBoneLength();
    }

    public double getHeight() {
        return diameter;
    }

    public double getBackBoneLength() {
        return backBoneLength;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getDiameter() {
        return diameter;
    }

    public double getOffset() {
        return offset;
    }

    public double getScaleFactor() {
        return fontScaleFactor;
    }

    public int getCrowfootRise() {
        return crowfootRise;
    }

    @Override
    public void addObserver(IObserver observer) {
        observableLite.addObserver(observer);
    }

    @Override
    public void notifyObservers(UpdateChain chain) {
        observableLite.notifyObservers(chain);
    }
}
