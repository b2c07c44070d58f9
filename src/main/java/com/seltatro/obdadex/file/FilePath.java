/*
 * Pairs a name with a path string and converts the pair to and from a FilePath XML element that
 * has Name and Path children. The name serves as the key under which BasicFilePathSvr stores the
 * object and as the resource key for its description. The fixed label from clazz() supplies the
 * XML tag as well as the map and display names.
 */
package com.seltatro.obdadex.file;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

@Deprecated
/**
*
* @summary Represents a named file path.
*/
public final class FilePath implements Identifiable, IXmlable
{
    /**
     * Serves as both the identity and the resource key; no shown method reassigns it after
     * construction.
     */
    private String name_;
    private String path_;
    
    public static final String HD_PATH = "Path";
//++++++++++++++++++++++++++++++++++++++++
	
    public FilePath(String name, String path) 
    {
        // validateInput reports a null name or path on standard output and returns normally, so
        // the values are stored even when they are null.
        validateInput(name, path);
            
        name_ = name;
        path_ = path;
    }
//----------------------------------------

    public String getName() 
    {
        return name_;
    }
//----------------------------------------

    public void setName(String newName) 
    {
    }
//----------------------------------------

    public String getPath()
    {
        return path_;
    }
//----------------------------------------

    public static String clazz() 
    {
        // A fixed label reused as the XML tag and, through getMapName, as the display name.
        return "FilePath";
    }
//----------------------------------------

    public String getMapName() 
    {
        return clazz();
    }
//----------------------------------------

    @Override
    public String toString() 
    {
        return name_ + ": " + path_;
    }
//---------------------------------------
    
    public String getPathDesc()
    {
        // The name itself is looked up as a common resource key, so the text shown depends on what
        // ResMgr holds for that key.
        return ResMgr.getCommonValue(name_);
    }
//---------------------------------------- 

    public String getDisplayClzNm()
    {
        return getMapName();
    }
//----------------------------------------

    public String getDisplayClzPlural() 
    {
        // Appends an s to the display name, which gives FilePaths.
        return getDisplayClzNm() + "s";
    }
//++++++++++++++++++++++++++++++++++++++++
	
    public Element asXmlElement() 
    {
        // The element belongs to a newly created document, so under DOM rules it must be imported
        // or adopted before it can be appended into another document.
        Document doc = XmlHelper.getNewDocument();
        Element element = doc.createElement(clazz());
        //---------------------------------------
        XmlHelper.addElementSimple(doc, element, "Name", name_);
        XmlHelper.addElementSimple(doc, element, HD_PATH, path_);
        //---------------------------------------
        return element;
    }
//---------------------------------------
	
    public static FilePath fromXml(Element element) 
    {
        // Reads the first Name and Path child elements; the constructor's null checks then apply
        // to the values read from them.
        Element elmName = XmlHelper.getFirstElementByTagName(element, "Name");
        String name = XmlHelper.getElementValue(elmName);
        Element elmPath = XmlHelper.getFirstElementByTagName(element, HD_PATH);
        String path = XmlHelper.getElementValue(elmPath);
        
        return new FilePath(name, path);
    }
//++++++++++++++++++++++++++++++++++++++++
	
    private void validateInput(String name, String path) 
    {
        // The exceptions are thrown and caught inside this method only to print a message and a
        // stack trace. The checks stop at the first null found, testing name before path.
        try
        {
            if(name == null)
            {
                throw new Exception("name can not be null for " + clazz());
            }	
            else if(path == null)
            {
                throw new Exception("path can not be null for " + clazz());
            }	
        }
        catch (Exception e)
        {
            System.out.println("Error Msg: " + e.getMessage());
            e.printStackTrace();
        }	
    }
    //----------------------------------------
}
