package com.seltatro.obdadex.constants;

/** Global numeric constants. */
public final class Numbers {
	/** Bounds of rounding error used for some rounding calculations. */
	public static final double BOUNDS = Const.LIMIT_DBL;
	/** Forms text line height in pixels. */
	public static final int LINE_HEIGHT_PIXELS = 27;
	/** A text line height in pixels. */
	public static final int TEXT_HEIGHT_PIXELS = 16;
	/** Default line height in pixels. */
	public static final int LINE_HEIGHT_PIXELS_DEFAULT = 24;
	/** An expected form font size. */
	public static final int FONT_SZ_EXPECTED = 11;
	
	/** For table view rows. */
	public static int getMoveUp() { return 0;}
	/** For table view rows. */
	public static int getMoveDown() { return 1;}
}
