/*
 * Declares recent-file operations keyed by a name string, with signatures that match FileUseMgr's
 * String overloads apart from the raw List return type; as shown, FileUseMgr implements
 * IObservable rather than this interface.
 */
package com.seltatro.obdadex.file;

import com.seltatro.obdadex.element.naming.INamed;

import java.io.File;
import java.util.List;

@Deprecated
/**
*
* @summary Represents a manager of file uses.
*/
public interface IFileUseMgr
{
    List getRecentFiles(String nameId);
    //-------------------------------
    
    void addRecentFile(String nameId, File file, boolean saveFlag);
    //-------------------------------	

    int getMaxRecentFile();
    //-------------------------------

    File getDefaultFile(String nameId, INamed named);
    //-------------------------------
    
    String getFileExtension(String nameId);
    //-------------------------------

    File getMostRecentFile(String nameId);
    //-------------------------------
}
