/*
 * Shared helper used by the documentation builders. It resolves an output subfolder under a base
 * folder and decides from an option name whether a document type is enabled. It forwards milestone
 * and status messages to an optional IDocCtrl and creates titled HTML documents through
 * HtmlHelper. Every use of the controller is guarded by a null check, so the builder also works
 * before setDocCtrl is called or when it is never called.
 */
package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.HtmlHelper;

import java.io.File;

import org.w3c.dom.Document;

public class BasicDocBuilder {
    private IDocCtrl docCtrl;
    private final String optionName;
    private final File subFolder;

    public BasicDocBuilder(File baseFolder, String subFolderName,
                           String optionName) {
        subFolder = FileHelper.getFile(baseFolder, subFolderName);
        this.optionName = optionName;
    }


    public IDocCtrl getDocCtrl() {
        return docCtrl;
    }


    public void setDocCtrl(IDocCtrl docCtrl) {
        this.docCtrl = docCtrl;
    }

    /**
     * Check to see if option to generate document is on.
     ** @return True if documentation for object enabled.
     */
    public boolean getDocEnabled() {
        // Defaults to enabled when either the option name or the controller is missing; only when
        // both are present does the stored boolean option decide.
        boolean enabled = true;
        if (optionName!=null && docCtrl!=null) {
            OptionMgr optionMgr = docCtrl.getDocOptionMgr();
            enabled = optionMgr.getBoolValue(optionName);
        }
        return enabled;
    } // method

    public File getSubFolder() {
        return subFolder;
    }


    /**
     * Does nothing if the folder does not exist. Only entries directly inside it are examined.
     */
    public void clearSubFolder() {
        if (subFolder.exists()) {
            File[] files = subFolder.listFiles();
            for (int i=0; i<files.length; i++) {
                File file = files[i];
                String fileNmLC = file.getName().toLowerCase();
                // indexOf > 0 matches the extension anywhere after the first character, not only
                // at the end, so report.html.bak is deleted while a name that starts with .html
                // (index 0) is kept.
                if (fileNmLC.indexOf(".html")>0) {
                    file.delete();
                }
                if (fileNmLC.indexOf(".png")>0) {
                    file.delete();
                }
            }
        }
    } // method

    

    /**
     * Set the milestone message based on a simple string.
     ** @param str
     */
    public void setMileStone(String str) {
        // Silently dropped when no controller is set.
        if (docCtrl!=null) {
            docCtrl.setMileStone(str);
        }
    }

    /**
     * Set the milestone to output file information
     ** @param file
     */
    public void setMileStone(File file) {
        if (docCtrl!=null) {
            docCtrl.setWriteMileStone(file);
        }
    }
    
    /**
     * Set the current status message.
     ** @param status
     */
    public void setStatus(String status) {
        if (docCtrl!=null) {
            docCtrl.setStatus(status);
        }
    }    
    
    /**
     * Example: file orders.html, itemClass "Table", item 3 of 10 gives "Writing Table (3/10):
     * orders.html...".
     */
    public void setStatus(File file, String itemClass, int currentItem, int totalItems) {
        String msg = "Writing " + itemClass + 
            " (" + currentItem + "/" + totalItems +"): " +
            file.getName() + "...";
        setStatus(msg);        
    }    

    
    /**
     * Gets the html doc.
     ** @param styleSheetRelPath
     ** @param collector
     ** @param idf
     ** @return Document
     */
    public Document getHtmlDoc(String styleSheetRelPath, Collector collector,
        Identifiable idf) {
    
        // Per-object page title: the object's name, " - ", then the collector's display name for
        // the object's map name.
        String title = idf.getName() + " - " + collector.getDisplayName(idf.getMapName());
        Document doc = HtmlHelper.getHtmlDoc(styleSheetRelPath, title);
        return doc;
    } // method    
    

    public Document getHtmlDoc(String styleSheetRelPath, Collector collector,
        String idfClassName) {
    
        // Listing-page title: the collector's own name followed by its plural display name for the
        // given class name.
        String title = collector.getName() + " " + collector.getDisplayPlural(idfClassName);
        Document doc = HtmlHelper.getHtmlDoc(styleSheetRelPath, title);
        return doc;
    } // method    

    
} // class
