/*
 * Stores FilePath objects in a TreeMap keyed by their name, so setting a path whose name is
 * already present replaces the older entry. Lookup returns null when nothing is stored under the
 * name. Because a TreeMap orders its keys naturally, storing a FilePath with a null name raises a
 * NullPointerException.
 */
package com.seltatro.obdadex.file;

import java.util.Map;
import java.util.TreeMap;

/**
*
* @summary Basic implementation of IFilePathSvr.
*/
public final class BasicFilePathSvr implements IFilePathSvr 
{
    private Map filePathMap_ = new TreeMap();
    
    public BasicFilePathSvr() 
    {
    }
//----------------------------------------

    public void setFilePath(FilePath filePath) 
    {
        filePathMap_.put(filePath.getName(), filePath);
    }
//----------------------------------------

    public FilePath getFilePath(String nameId) 
    {
        FilePath filePath = null;
        Object obj = filePathMap_.get(nameId);
        if(obj instanceof FilePath)
        {
            filePath = (FilePath) obj;
        }
        
        return filePath;
    }
//----------------------------------------

    public void save() 
    {
    }
//++++++++++++++++++++++++++++++++++++++++
}
