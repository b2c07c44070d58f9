package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;

/**
 * Documentation of the unique constraints.
 */
public final class UniqueConstaintDocBuilder {

    /**
     * The map name of the objects documented, as counted on the index page.
     */
    public static final String CLASS_NAME = UniqueConstraint.getClassName();

    /**
     * Holds only the constant; never instantiated.
     */
    private UniqueConstaintDocBuilder() {
    }
}
