/*
 * Package-private contract: calcIntersects receives a Link and returns no value.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.sketch.core.Link;

interface ILinkIntersectCalc {

	void calcIntersects(Link link);

}
