package com.seltatro.obdadex.dataentry;

/**
 * Interface implemented by all panels that may be displayed to show content
 * related to its parent.
 */
public interface IChildComponent {
}
