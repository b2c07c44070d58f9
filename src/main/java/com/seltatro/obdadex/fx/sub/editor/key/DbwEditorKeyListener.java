/*
 * Declares a final, memberless class that no other class can extend.
 */
package com.seltatro.obdadex.fx.sub.editor.key;

public final class DbwEditorKeyListener {
}
