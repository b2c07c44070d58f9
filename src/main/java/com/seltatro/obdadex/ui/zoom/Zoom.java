package com.seltatro.obdadex.ui.zoom;

/**
 * An immutable zoom level, where 1.0 is 100%.
 */
public final class Zoom {
	private final double level_;

	public Zoom(double level) {
		level_ = level;
	}

	public double getLevel() {
		return level_;
	}

	/**
	 * The level as a whole percent, rounded: 0.755 gives 76.
	 */
	public int getPercent() {
		// Math.round gives a long; the cast keeps only its low 32 bits.
		return (int) Math.round(level_ * 100);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Zoom)) {
			return false;
		}
		// Double.compare keeps equals in step with hashCode: NaN equals NaN, and 0.0 differs from
		// -0.0.
		return Double.compare(level_, ((Zoom) obj).level_) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(level_);
	}

	@Override
	public String toString() {
		// Shows the rounded percent, so unequal levels such as 1.0 and 1.004 print alike.
		return "Zoom(" + getPercent() + "%)";
	}
}
