/*
 * Lets implementers, including any IDataEditPanel, report a preferred bounding Rectangle.
 */
package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.element.geo.Rectangle;

public interface ISized {
  Rectangle getPreferredBounds();
}
