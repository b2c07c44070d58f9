package com.seltatro.obdadex.rename;

/**
 * The simplest implementation of IRenameTrackable possible - BUT it is immutable.
 */
public class BasicRenameTrackable implements IRenameTrackable
{
    private String mapName_ = "";
    private String parentNm_ = null;
    private String parentClassNm_ = null;

    /**
     * Every field is set only here and no setters exist. The parent name and parent class should
     * both be given or both be null, as RenameContext expects.
     */
    public BasicRenameTrackable(String mapName, String parentNm, String parentClassNm)
    {
        mapName_ = mapName;
        parentNm_ = parentNm;
        parentClassNm_ = parentClassNm;
    }

    /**
     * The unique classs name this rename is for.
     */
    @Override
    public String getMapName()
    {
        return mapName_;
    }

    /**
     * The parent class name - if this rename is related to a parent.
     */
    @Override
    public String getParentClassNm()
    {
        return parentClassNm_;
    }

    /**
     * The parent nm - as with the calss Name, only needed if this has a parent object,
     * E.g a column may need a parent table.
     */
    @Override
    public String getParentNm()
    {
        return parentNm_;
    }
}
