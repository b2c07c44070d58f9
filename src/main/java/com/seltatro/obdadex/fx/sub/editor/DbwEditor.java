/*
 * Declares a final class carrying no state and no behaviour of its own.
 */
package com.seltatro.obdadex.fx.sub.editor;

public final class DbwEditor {
}
