package com.seltatro.obdadex.rename;

import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tracks a list of Rename objects for a particular situation. The actual feature itself is tracked via the RenameContext,
 * which if two RenameChains have identical Contexts then they MUST be merged.<br><br>
 *
 * A Rename chain is a list of Renames that have been applied to the name of a specific Object, of a specific class.
 * It generally is int he format ObjCls: XYZ. ParNm: ABC. ParCls: 123.
 *
 * <strong>This object is NOT immutable.</strong>
 *
 * 
 */
public class RenameChain
{
    /**
     * Newest rename first: index 0 holds the most recent entry, and getLatestName relies on this
     * order.
     */
    private List<Rename> renames_ = new ArrayList<>();
    private final RenameContext context;

    public static final String RNM_CHAIN_XML = "RnmCh";
    public static final String OBJ_CLS_XML = "ObjCls";
    public static final String PAR_CLS_XML = "ParCls";
    public static final String PAR_NM_XML = "ParNme";
    public static final String SUP_CLS_XML = "SupCls";
    public static final String SUP_NM_XML = "SupNme";

    public RenameChain(RenameContext context)
    {
        this.context = context;
    }

    public void addRename(Rename rename)
    {
        // Inserts at the front, so the list runs from newest to oldest.
        renames_.add(0, rename);
    }

    public void removeRename(Rename rename)
    {
        renames_.remove(rename);
    }

    /**
     * Renaming of renames is supported - This always returns the original name from before,
     * or the NEW name AFTER all renaming has been completed.
     */
    public String getLatestName()
    {
        // An empty chain reports "" as its latest name, so a rename whose old name is "" can
        // extend it.
        String latestNm = "";
        if(!renames_.isEmpty())
        {
            Rename rnmLatest = renames_.get(0);
            latestNm = rnmLatest.getNewName();
        }
        return latestNm;
    }

    /**
     * Checks if a new Rename can be added to this chain. This adds the check as to whether extending the chain would make sense:<br>
     * that is, it seeks to find if the rename can reasonably extend the chain dynamically;
     * If the context doesnt match, or the the new rename doesn't build on the existing,
     * it wouldnt make logical sense to apply it.
     */
    public boolean canAddRename(RenameContext context, Rename rename)
    {
        boolean contextMatched = isContextSame(context);
        // A rename extends the chain only if its old name exactly and case-sensitively matches the
        // current latest name, e.g. A->B can be followed by B->C but not by b->C.
        boolean extendsChain = rename.getOldName().equals(getLatestName());

        return contextMatched && extendsChain;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        if(getParentNm() != null)
        {
            sb.append(getParentNm()).append(".");
        }

        sb.append(getLatestName());
        sb.append(" (").append(getObjClassNm()).append(")");

        return sb.toString();
    }

    public String getName()
    {
        return getLatestName();
    }


    /**
     * Returns a rename from the given old name straight to the latest name, collapsing the chain,
     * e.g. a chain A->B->C asked for A gives A=>C. Returns null if no entry has that old name. The
     * result gets a new id and is not added to the chain.
     */
    public Rename getRenameCandidate(String oldName, boolean caseSensi)
    {
        Rename candidateRnm = null;

        Iterator it = renames_.iterator();
        while(it.hasNext() && candidateRnm == null)
        {
            Rename rnm = (Rename)it.next();
            String rnmOldName = rnm.getOldName();
            boolean matches = (caseSensi) ? rnmOldName.equals(oldName) : rnmOldName.equalsIgnoreCase(oldName);
            if(matches)
            {
                candidateRnm = new Rename(oldName, getLatestName());
            }
        }

        return candidateRnm;
    }

    public boolean getParentNeedsRename(Rename parentRnm, RenameContext parentCtx)
    {
        if(getParentNm() == null)
        {
            return false;
        }

        // Matches only when the parent's class and the parent's old name both equal this chain's
        // parent. The parent context's parent is not compared.
        boolean classNmMatches = parentCtx.getObjClassNm().equals(getParentClassNm());
        boolean oldParentNmMatches = parentRnm.getOldName().equals(getParentNm());
        return classNmMatches && oldParentNmMatches;
    }

    public boolean isContextSame(RenameContext ctx)
    {
        return context.equals(ctx);
    }

    public void clearChain()
    {
        // Swaps in a new list, so a list obtained earlier from getRenames keeps the old entries.
        renames_ = new ArrayList<>();
    }

    public void setParentName(String parentNm)
    {
        // Changes the shared context in place, which alters how this chain compares with other
        // chains.
        context.setParentNm(parentNm);
    }

    public String getObjClassNm()
    {
        return context.getObjClassNm();
    }

    public String getParentNm()
    {
        return context.getParentNm();
    }

    public String getParentClassNm()
    {
        return context.getParentClassNm();
    }

    public String getSuperCollectorNm()
    {
        return context.getSuperCollectorNm();
    }

    public String getSuperCollectorClass()
    {
        return context.getSuperCollectorClass();
    }

    /**
     * Returns the live list, ordered newest first; changes made by a caller affect the chain.
     */
    public List<Rename> getRenames()
    {
        return renames_;
    }

    public RenameContext getContext()
    {
        return context;
    }

    public Element asXmlElement(Document doc)
    {
        Element elmChain = doc.createElement(RNM_CHAIN_XML);

        XmlHelper.setAttrNullable(elmChain, OBJ_CLS_XML, getObjClassNm());
        XmlHelper.setAttrNullable(elmChain, PAR_NM_XML, getParentNm());
        XmlHelper.setAttrNullable(elmChain, PAR_CLS_XML, getParentClassNm());
        XmlHelper.setAttrNullable(elmChain, SUP_NM_XML, getSuperCollectorNm());
        XmlHelper.setAttrNullable(elmChain, SUP_CLS_XML, getSuperCollectorClass());

        // Entries are written in list order, so the XML runs from newest to oldest.
        Iterator it = getRenames().iterator();
        while(it.hasNext())
        {
            Rename rnm = (Rename)it.next();
            Element elmRnm = rnm.asXmlElement(doc);
            elmChain.appendChild(elmRnm);
        }

        return elmChain;
    }

    public static RenameChain fromXml(Element elmChain)
    {
        String objCls = XmlHelper.getAttrNullable(elmChain, OBJ_CLS_XML);
        String parNm = XmlHelper.getAttrNullable(elmChain, PAR_NM_XML);
        String parCls = XmlHelper.getAttrNullable(elmChain, PAR_CLS_XML);
        String supNm = XmlHelper.getAttrNullable(elmChain, SUP_NM_XML);
        String supCls = XmlHelper.getAttrNullable(elmChain, SUP_CLS_XML);

        RenameContext ctx = new RenameContext(objCls, parNm, parCls, supNm, supCls);
        RenameChain newChain = new RenameChain(ctx);

        // Need to loop BACKWARDS
        NodeList nl = elmChain.getElementsByTagName(Rename.RENAME_XML);
        for (int i = nl.getLength() - 1; i >= 0; i--)
        {
            Element elmRnm = (Element)nl.item(i);
            newChain.addRename(Rename.fromXml(elmRnm));
        }

        return newChain;
    }

    public String getParentDisplayNm()
    {
        return context.getParentDisplayNm();
    }
}
