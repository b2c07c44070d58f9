/*
 * Declares an empty final public class with no fields or methods.
 */
package com.seltatro.obdadex.fx.text.action;

public final class EditorColorCodeAction
{
}
