/*
 * A pair of int bounds whose length is end minus start. Nothing requires start to be no greater
 * than end.
 */
package com.seltatro.obdadex.element.id;

/**
 *
 * A range of numbers
 */
public final class Range {

	private int start_;
	private int end_;

	public Range(int start, int end) {
		start_ = start;
		end_ = end;
	}
	
	public Range(int start, Integer length) {
		// The second argument is a length, not an end, so Range(5, Integer.valueOf(3)) gives end 8
		// and length 3. The boxed Integer is what separates this constructor from the (int, int)
		// one.
		this(start, start + length.intValue());
	}
	
	public int getStart() {
		return start_;
	}
	
	public int getEnd() {
		return end_;
	}
	
	public int getLength() {
		return end_ - start_;
	}
	
	public String toString() {
		return "Range: start=" + this.getStart() + 
				", end=" + this.getEnd() + 
				", length=" + this.getLength();
	}
}
