/*
 * Declares an empty public class with no fields or methods.
 */
package com.seltatro.obdadex.fx.table.popup;

public class TablePopupListener
{
}
