/*
 * Pairs a mutable name with fixed constant strings for its map name, parent class name and parent
 * name, so every instance reports the same rename identity apart from its name. Its display names
 * are built from the map name.
 */
package com.seltatro.obdadex.rename;

import com.seltatro.obdadex.element.id.Identifiable;

public class BasicIdfTrackable implements Identifiable, IRenameTrackable
{
    private String name_ = "";

    public static final String MAP_NM = "BasicIdentifiable";
    public static final String PAR_CLS_NM = "ParCls";
    public static final String PAR_NM = "ParNm";


    public BasicIdfTrackable(String name)
    {
        setName(name);
    }

    @Override
    public String getMapName() {
        return MAP_NM;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public String getParentClassNm() {
        return PAR_CLS_NM;
    }

    @Override
    public String getParentNm() {
        return PAR_NM;
    }

    @Override
    public void setName(String newName) {
        name_ = newName;
    }

    @Override
    public String getDisplayClzNm()
    {
        return getMapName();
    }

    @Override
    public String getDisplayClzPlural()
    {
        // Appends a plain "s" to the map name, giving "BasicIdentifiables".
        return getDisplayClzNm() + "s";
    }
}
