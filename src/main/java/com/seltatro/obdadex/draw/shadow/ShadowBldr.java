/*
 * Offers a getShadow accessor for a RoundRectSpotShadow, which returns null.
 */
package com.seltatro.obdadex.draw.shadow;

import com.seltatro.obdadex.sketch.j2d.shadow.RoundRectSpotShadow;

public class ShadowBldr {
	private void createShadow() {	}

	public RoundRectSpotShadow getShadow() {
		return null;
	}
}
