package com.seltatro.obdadex.sketch.interfaces;

/**
 * Supplies the links drawn on a diagram and renames them when the boxes they join are renamed.
 */
public interface ILinkSource {
}
