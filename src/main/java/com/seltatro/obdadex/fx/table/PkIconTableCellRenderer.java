/*
 * Declares an empty final class with no fields or methods.
 */
package com.seltatro.obdadex.fx.table;

public final class PkIconTableCellRenderer {
}
