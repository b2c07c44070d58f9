/*
 * Declares an empty final public class with no fields or methods.
 */
package com.seltatro.obdadex.fx.text.completion.popupMenu;

public final class DotNotationItemBuilder
{
}
