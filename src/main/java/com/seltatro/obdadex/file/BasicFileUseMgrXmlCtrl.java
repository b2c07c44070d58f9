/*
 * Converts a FileUseMgr's recent-file lists to and from a DOM element. Writing produces a
 * BasicFileUseMgr element that holds a RecentFiles element. That element has one child per
 * category, named after the category key, and each child holds File elements whose Path attribute
 * is a file path, in list order. Reading builds a new FileUseMgr for the given user and refills
 * five categories from those elements.
 */
package com.seltatro.obdadex.file;

import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BasicFileUseMgrXmlCtrl
{	
    public static final String		BASIC_FILE_USE_MGR_TAG = "BasicFileUseMgr";
	private static final String 	DATABASE_TAG = "Database";
	private static final String 	RECENT_FILES_TAG = "RecentFiles";
	private static final String 	FILE_TAG = "File";
        private static final String 	PATH_TAG = "Path";

        
    
	public BasicFileUseMgrXmlCtrl()
	{
        }
        //===================

        public static Element asXmlElement(Document doc, FileUseMgr basicFileUseMgr) 
        {
            // The element is created by doc but not attached to it; the caller decides where it
            // goes.
            Element element = doc.createElement(BASIC_FILE_USE_MGR_TAG);
            //----------------------------------------------------------
            Element elmRecentFiles = doc.createElement(RECENT_FILES_TAG);
            // The keys come from a TreeMap, so categories are written in sorted key order.
            Iterator iter = basicFileUseMgr.getRecentFilesMap().keySet().iterator();
            
            while(iter.hasNext())
            {
                String key = (String) iter.next();
                //Create and add key element.
                Element elmNameId = doc.createElement(key);
                
                // Files are written in stored order, which is newest first.
                for (File file : basicFileUseMgr.getRecentFilesMap().get(key)) 
                {
                    //create and add file element
                    Element elmFile = doc.createElement(FILE_TAG);                    
                    elmFile.setAttribute(PATH_TAG, file.getPath());
                    elmNameId.appendChild(elmFile);
                }
                
                elmRecentFiles.appendChild(elmNameId);
            }
            
            element.appendChild(elmRecentFiles);
            
            //----------------------------------------------------------  
            return element;
        }
        //===================





        public static FileUseMgr fromXml(Element element, DbUser user) 
        {
            FileUseMgr mgr = new FileUseMgr(user);
            Element elmRecentFiles = XmlHelper.getFirstElementByTagName(element, RECENT_FILES_TAG);
            
            // Only these five keys are read; a child element under any other name is ignored.
            listFromXml(mgr, FileUseMgr.DATABASE_KEY, elmRecentFiles);
            listFromXml(mgr, FileUseMgr.SQL_SCRIPT_KEY, elmRecentFiles);
            listFromXml(mgr, FileUseMgr.JPEG_KEY, elmRecentFiles);
            listFromXml(mgr, FileUseMgr.PNG_KEY, elmRecentFiles);
            listFromXml(mgr, FileUseMgr.SVG_KEY, elmRecentFiles);
            
            return mgr;
        }
        //===============

    private static void listFromXml(FileUseMgr mgr, String nameId, Element elmRecentFiles) 
    {
        // getElementsByTagName returns the File descendants in document order, which is newest
        // first as written.
        Element elmNameId = XmlHelper.getFirstElementByTagName(elmRecentFiles, nameId);
        NodeList nodes = elmNameId.getElementsByTagName(FILE_TAG);
        
        //We need add from end to begining
        for(int i=nodes.getLength()-1; i >= 0; i--)
        {
            // Walking backwards is needed because addRecentFile inserts at index 0: a saved order
            // of a, b, c is added as c, b, a and ends up as a, b, c again.
            String filePath = ((Element) nodes.item(i)).getAttribute(PATH_TAG);
            File file = new File(filePath);
            // Passing false keeps loading from calling user.save(). Each add still notifies
            // observers. If more than MAX_RECENT_FILES entries are stored, the tail is cut and
            // only the newest ones are kept.
            mgr.addRecentFile(nameId, file, false);
        }
    }
    //----------------------------------------------
}
