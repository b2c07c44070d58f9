package com.seltatro.obdadex.element.ui;

/**
 * Something with a title to show, for example an edit panel.
 */
public interface ITitled {
}
