package com.seltatro.obdadex.rename;

import java.util.Objects;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Small class to represent a Rename of an Identifiable. 
 * It keeps track of the old name, new name and a unique identifier for this particular Rename.
 * A rename chain will be a list of these, building from the original name. So A chain would be:<br>
 * Original Name -> Rn1 -> Rn2. The chain is being built up progressively
 * but if the rn1 rename is removed from the chain, it will reset. In that case (== removed)
 * then rn2 would be: OriginalName -> Rn2. 
 * The Id allows us to remove a particular rename from the chain effectively.
 * 
 */
public class Rename
{
    /**
     * A fresh random id per instance, so two renames with the same names are still distinct. The
     * id is not written to XML, so a reloaded Rename gets a new id.
     */
    private final String id_ = UUID.randomUUID().toString();
    private final String oldName;
    private final String newName;

    public static final String RENAME_XML = "Rnm";
    public static final String OLD_NAME_XML = "oNm";
    public static final String NEW_NAME_XML = "nNm";
    
    
    public Rename(String oldName, String newName) 
    {
        this.oldName = oldName;
        this.newName = newName;
    }
    
    @Override
    public boolean equals(Object o) 
    {
        if (o == null) {
            return false;
        }
        
        if (o == this) {
            return true;
        }
        
        if (!(o instanceof Rename)) {
            return false;
        }
        
        Rename other = (Rename)o;
        // Equality uses only the id, so old and new names play no part; RenameChain.removeRename
        // depends on this to remove one exact entry.
        return other.getId().equals(getId());
    }

    @Override
    public int hashCode() 
    {
        int hash = 3;
        // Hash comes only from the id, matching equals.
        hash = 19 * hash + Objects.hashCode(this.id_);
        return hash;
    }
    
    
    public String getId()
    {
        return id_;
    }
    
    public String getOldName()
    {
        return oldName;
    }
    
    public String getNewName()
    {
        return newName;
    }

    @Override 
    public String toString() 
    {
        return getOldName() + " => " + getNewName() + "(" + getId() + ")";
    }

    /**
     * Writes only the two names; the id is left out of the XML.
     */
    public Element asXmlElement(Document doc)
    {
        Element elmRnm = doc.createElement(RENAME_XML);

        elmRnm.setAttribute(OLD_NAME_XML, getOldName());
        elmRnm.setAttribute(NEW_NAME_XML, getNewName());
        return elmRnm;
    }

    public static Rename fromXml(Element elmRnm)
    {
        // A missing attribute is read as an empty string rather than null.
        String oldName = elmRnm.getAttribute(OLD_NAME_XML);
        String newName = elmRnm.getAttribute(NEW_NAME_XML);
        return new Rename(oldName, newName);
    }

}
