/*
 * Declares a memberless class marked deprecated, so compilers warn wherever it is used.
 */
package com.seltatro.obdadex.fx.security;

@Deprecated
public class CodeWarningPanel {
}
