package com.seltatro.obdadex.ui.text;

/**
 * Escapes names that would clash with reserved words when written out. Passing none turns the
 * escape off.
 */
public interface IStrEscapeCtrl {
}
