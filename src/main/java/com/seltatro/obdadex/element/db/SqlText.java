/*
 * A named SQL item that carries only its name; its display name is the map name and its plural
 * just adds an s, giving SqlText and SqlTexts.
 */
package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.id.Identifiable;

/**
 * A named piece of SQL that can be opened in the SQL editor.
 */
public final class SqlText implements Identifiable {

    /**
     * Null until setName is called, since there is no constructor taking a name.
     */
    private String name_;

    public static String getClassName() {
        return "SqlText";
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    @Override
    public String getMapName() {
        return getClassName();
    }

    @Override
    public String getDisplayClzNm() {
        return getMapName();
    }

    @Override
    public String getDisplayClzPlural() {
        return getDisplayClzNm() + "s";
    }
}
