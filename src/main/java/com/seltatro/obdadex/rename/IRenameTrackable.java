package com.seltatro.obdadex.rename;

/**
 * Supplies the class key and optional parent for a rename; RenameManager builds a RenameContext
 * from these values.
 */
public interface IRenameTrackable 
{
    /**
     * The unique classs name this rename is for.
     */ 
    public String getMapName(); 
    
    /**
     * The parent class name - if this rename is related to a parent.
     */ 
    public String getParentClassNm();
    
    /**
     * The parent nm - as with the calss Name, only needed if this has a parent object,
     * E.g a column may need a parent table.
     */ 
    public String getParentNm();
}
