/*
 * Keeps a per-user list of recently used files for each of five categories, newest first and
 * capped at MAX_RECENT_FILES, plus the last path added per category. Both maps are filled with
 * every category key at construction, so lookups with any other key find no entry. Adding a file
 * moves or inserts it at the front, truncates the list, records the path, and notifies observers
 * through the wrapped BasicObservable. When flagged, it also asks the DbUser to save.
 * BasicFileUseMgrXmlCtrl reads and writes the recent lists as XML.
 */
package com.seltatro.obdadex.file;

import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.util.StrHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
*
* @summary Represents a collection of recent files for each category
* related to file operations.
*/
public final class FileUseMgr implements IObservable
{
    /**
     * The owner whose save() is called after an addition when the save flag is set.
     */
    private final DbUser user;
    /**
     * Maps each category key to its recent files, with index 0 the newest. addRecentFile mutates
     * the list in place and may replace it with a truncated copy.
     */
    private final Map<String, List<File>> recentFilesMap_ = new TreeMap();
    /**
     * Maps each category key to the path of the last file added; every category starts as null.
     */
    private final Map<String, String> lastPathMap_ = new TreeMap();	
    private final BasicObservable observable_ = new BasicObservable();

    //Maximum number of recent files kept per category.
    static final int MAX_RECENT_FILES = 12;

    public static final String DATABASE_KEY = "Database";
    public static final String SQL_SCRIPT_KEY = "SqlScript";
    public static final String JPEG_KEY = "JPEG";
    public static final String PNG_KEY = "PNG";
    public static final String SVG_KEY = "SVG";
    
    public static final String DATABASE_EXT = "xml";
    public static final String SQL_SCRIPT_EXT = "sql";
    public static final String JPEG_EXT = "jpg";
    public static final String PNG_EXT = "png";
    public static final String SVG_EXT = "svg";
//++++++++++++++++++++++++++++++++++++++++
	
    public FileUseMgr(DbUser user) 
    {
        this.user = user;
        buildMaps();    
    }
//---------------------------------------
    
    private void buildMaps()
    {
        // Every supported category gets an empty list here. addRecentFile and
        // getRecentFiles(String) rely on that entry existing and fail with a NullPointerException
        // for any other key.
        recentFilesMap_.put(DATABASE_KEY, new ArrayList());
        recentFilesMap_.put(SQL_SCRIPT_KEY, new ArrayList());
        recentFilesMap_.put(JPEG_KEY, new ArrayList());
        recentFilesMap_.put(PNG_KEY, new ArrayList());
        recentFilesMap_.put(SVG_KEY, new ArrayList());
        
        lastPathMap_.put(DATABASE_KEY, null);
        lastPathMap_.put(SQL_SCRIPT_KEY, null);
        lastPathMap_.put(JPEG_KEY, null);
        lastPathMap_.put(PNG_KEY, null);
        lastPathMap_.put(SVG_KEY, null);
    }
//++++++++++++++++++++++++++++++++++++++++
	
    Map<String, List<File>> getRecentFilesMap() 
    {
        // Returns the live map rather than a copy; the XML writer reads it directly.
        return recentFilesMap_;
    }
    //-------------------------------
	
    private void setLastPath(String key, String path) 
    {
        lastPathMap_.put(key, path);
    }
    //-------------------------------
	
    private List<File> truncateList(List<File> list, int maxCount) 
    {
        //check for zero size in case if it is possible for it to happen
        if(list.size() > 0 && list.size() > maxCount)
        {
            // Copies the first maxCount entries into a new list, dropping the tail; for example,
            // 13 entries with a cap of 12 keep indices 0 to 11.
            return new ArrayList(list.subList(0, maxCount));
        }
        return list;
    }
    //-------------------------------
	
    private void throwUnsupportedNameId(String key)
    {
        StrHelper.throwProgExcept("Unsupported nameId: " + key);
    }
    //-------------------------------

    public void addRecentFile(FileUseType fileUseType, File file, boolean saveUser)
    {
        addRecentFile(fileUseType.getLegacyKey(), file, saveUser);
    }

    public void addRecentFile(String key, File file, boolean saveFlag) 
    {
        //1) check for duplicate
        List<File> files = recentFilesMap_.get(key);	
        // File.equals compares abstract pathnames, so an entry with the same path is removed
        // before being reinserted, and the list length stays the same instead of growing.
        if(files.contains(file))
        {
            files.remove(file);
            files = recentFilesMap_.get(key);
        }
	
        //2) add to recent list and make sure descending order
        File fileCopy = new File(file.getPath());
        // A new File built from the same path is stored, so the list holds its own instance;
        // inserting at index 0 keeps the newest first.
        files.add(0, fileCopy);
        
        //3) make sure we remove excess elements
        recentFilesMap_.put(key, truncateList(files, MAX_RECENT_FILES));
        // After the put, a list that had reached 13 entries is back to 12 with the oldest gone,
        // and the last path now records the file just added.
        setLastPath(key, fileCopy.getPath());
        // Observers are notified before any save, with a fresh update chain that contains this
        // manager.
        notifyObservers(null);
        
        //save to storage if flagged
        if(saveFlag)
        {
            try
            {
                // Persistence goes through the user. Any exception is logged at SEVERE and not
                // rethrown, so the in-memory change remains.
                user.save();
            }
            catch (Exception ex)
            {
                Logger.getLogger(FileUseMgr.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    //-------------------------------------------
    
    public File getDefaultFile(String key, INamed named) 
    {
        //No default file is provided.
        return null;
    }
    //-------------------------------
	
    public String getFileExtension(String key) 
    {
        // Maps each category key to its extension without a leading dot; an unknown key is passed
        // to throwUnsupportedNameId, which calls StrHelper.throwProgExcept.
        String ext="";
        if(key.equals(FileUseMgr.DATABASE_KEY))
        {
            ext = DATABASE_EXT;
        }
        else if(key.equals(FileUseMgr.SQL_SCRIPT_KEY))
        {
            ext = SQL_SCRIPT_EXT;
        }
        else if(key.equals(FileUseMgr.JPEG_KEY))
        {
            ext = JPEG_EXT;
        }
        else if(key.equals(FileUseMgr.PNG_KEY))
        {
            ext = PNG_EXT;
        }
        else if(key.equals(FileUseMgr.SVG_KEY))
        {
            ext = SVG_EXT;
        }
        else
        {
            throwUnsupportedNameId(key);
        }
        
        return ext;
    }
    //-------------------------------
	
    public int getMaxRecentFile() 
    {
        return MAX_RECENT_FILES;
    }
    //-------------------------------
    
    public List<File> getRecentFiles(String key) 
    {
        List<File> list = recentFilesMap_.get(key);
        // A copy is returned, so callers can change it without touching the stored list.
        return new ArrayList(list);
    }

    public List<File> getRecentFiles(FileUseType fileUseType)
    {
        // Unlike the String overload, this returns the stored list itself, so changes made by the
        // caller alter the manager's state.
        return recentFilesMap_.get(fileUseType.getLegacyKey());
    }
    //-------------------------------------------
    
    public File getMostRecentFile(String nameId) 
    {
        File lastFile = null;
        List<File> recentFiles = getRecentFiles(nameId);
        //check for zero size in case it is zero for some reason 
        if(!recentFiles.isEmpty())
        {
            // Index 0 holds the newest file, so it is the most recent one; an empty list gives
            // null.
            lastFile = recentFiles.get(0);
        }
        return lastFile;
    }
//-------------------------------
	
    public int getObserverCount() 
    {
        return observable_.getObserverCount();
    }
//----------------------------------------

    public void removeAllObservers() 
    {
        observable_.removeAllObservers();
    }
//----------------------------------------

    public void addObserver(IObserver observer) 
    {
        observable_.addObserver(observer);
    }
//----------------------------------------

    public void notifyObservers(UpdateChain chain) 
    {
        // A null chain starts a new one; this manager is appended before the chain is passed to
        // the observers.
        if(chain == null)
        {
            chain = new UpdateChain();
        }
        
        chain.add(this);
        observable_.notifyObservers(chain);
    }
//----------------------------------------
    
    public void removeObserver(IObserver observer) 
    {
        observable_.removeObserver(observer);
    }

    //+++++++++++++++++++++++++++


}
