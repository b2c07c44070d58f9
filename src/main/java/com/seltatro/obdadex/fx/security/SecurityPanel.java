/*
 * Declares a final class without fields or methods; nothing can extend it.
 */
package com.seltatro.obdadex.fx.security;

public final class SecurityPanel {
}
