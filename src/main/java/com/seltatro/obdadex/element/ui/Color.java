package com.seltatro.obdadex.element.ui;

/**
 * The program's own immutable colour: red, green and blue from 0 to 255 and an alpha from 0
 * (fully transparent) to 255 (opaque). It is drawn through JavaFX and written to SVG and XML.
 */
public final class Color {
	/**
	 * 255 means opaque: toHex leaves it out, and fromHex assumes it for six digits.
	 */
	private static final int OPAQUE = 255;

	private final int r_;
	private final int g_;
	private final int b_;
	private final int alpha_;

	/**
	 * An opaque colour.
	 */
	public Color(int r, int g, int b) {
		this(r, g, b, OPAQUE);
	}

	/**
	 * @param alpha 0 is fully transparent, 255 opaque.
	 */
	public Color(int r, int g, int b, int alpha) {
		r_ = r;
		g_ = g;
		b_ = b;
		// Values are not checked against 0 to 255; toHex writes 256 as "100", which fromHex cannot
		// read back.
		alpha_ = alpha;
	}

	public int getR() {
		return r_;
	}

	public int getG() {
		return g_;
	}

	public int getB() {
		return b_;
	}

	/**
	 * The opacity from 0.0 (fully transparent) to 1.0 (opaque), as SVG and JavaFX take it; an
	 * alpha of 60 gives about 0.235.
	 */
	public double getAlpha() {
		// 255 maps to exactly 1.0 and 0 to 0.0.
		return alpha_ / (double) OPAQUE;
	}

	/**
	 * "#rrggbb" for an opaque colour, "#rrggbbaa" otherwise: (237, 237, 255, 60) gives
	 * "#ededff3c". Color.fromHex reads it back.
	 */
	public String toHex() {
		String hex = String.format("#%02x%02x%02x", r_, g_, b_);
		if (alpha_ != OPAQUE) {
			// Alpha goes last, the eight-digit order that SVG and JavaFX read.
			hex += String.format("%02x", alpha_);
		}
		return hex;
	}

	/**
	 * The same "#rrggbb" or "#rrggbbaa" form, which javafx.scene.paint.Color.web accepts.
	 */
	public String toJavaFxHex() {
		return toHex();
	}

	/**
	 * The values for an SVG "rgb" colour, for example "(255,0,0)".
	 */
	public String getRgbCsv() {
		return "(" + r_ + "," + g_ + "," + b_ + ")";
	}

	/**
	 * Reads the toHex form, with or without the leading '#'. An empty or null string means no
	 * colour and gives null; any other text that is not 6 or 8 hex digits throws
	 * IllegalArgumentException.
	 */
	public static Color fromHex(String hex) {
		if (hex == null || hex.isEmpty()) {
			return null;
		}
		String digits = hex.startsWith("#") ? hex.substring(1) : hex;
		if (digits.length() != 6 && digits.length() != 8) {
			throw new IllegalArgumentException("Not a hex colour: " + hex);
		}
		// Non-hex digits make parseInt throw NumberFormatException, which is an
		// IllegalArgumentException, so all bad text fails the same way.
		int r = Integer.parseInt(digits.substring(0, 2), 16);
		int g = Integer.parseInt(digits.substring(2, 4), 16);
		int b = Integer.parseInt(digits.substring(4, 6), 16);
		// Six digits mean opaque: "ff0000" gives alpha 255.
		int alpha = digits.length() == 8 ? Integer.parseInt(digits.substring(6, 8), 16) : OPAQUE;
		return new Color(r, g, b, alpha);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Color)) {
			return false;
		}
		Color other = (Color) obj;
		return r_ == other.r_ && g_ == other.g_ && b_ == other.b_ && alpha_ == other.alpha_;
	}

	@Override
	public int hashCode() {
		// Each part takes 8 bits, so colours with parts in 0 to 255 never collide; alpha 128 and
		// up sets the sign bit and gives a negative hash.
		return ((alpha_ * 256 + r_) * 256 + g_) * 256 + b_;
	}

	@Override
	public String toString() {
		return "Color(" + r_ + ", " + g_ + ", " + b_ + ", " + alpha_ + ")";
	}
}
