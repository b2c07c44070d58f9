/*
 * Declares a public class with no fields, constructors or methods of its own.
 */
package com.seltatro.obdadex.fx.sub;

public class FkPairLinkPanel {
}
