/*
 * Holds a scroll bar's range, current value and block and unit increments as package-visible
 * fields filled by the constructor, with a toString that lists all five.
 */
package com.seltatro.obdadex.javafx.utils;

public class ScrollBarState {
	public ScrollBarState(double min, double max, double value, double blockInc, double unitInc) {
		this.min = min;
		this.max = max;
		this.value = value;
		blockIncrement = blockInc;
		unitIncrement = unitInc;
	}
	
	@Override
	public String toString() {
		String s = "ScrollBarState{" + "min=" + min + ", max=" + max + ", value=" +value + ", blockIncrement=" + blockIncrement
				 + ", unitIncrement=" + unitIncrement + '}';
		return s;
	}

	double min; 
	double max;
	double value; 
	double blockIncrement;
	double unitIncrement;	
}
