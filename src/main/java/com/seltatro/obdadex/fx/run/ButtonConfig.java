/*
 * Declares a final, memberless class, so it cannot be subclassed.
 */
package com.seltatro.obdadex.fx.run;

public final class ButtonConfig {
}
