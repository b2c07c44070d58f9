package com.seltatro.obdadex.rename;

import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.IIntermediateCollector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RenameManager    
{
    /**
     * Holds at most one chain per context plus sequence of names; a rename that cannot extend an
     * existing chain starts a new one.
     */
    private List<RenameChain> chains = new ArrayList<>();
            
    public static final String RNM_MGR_XML = "RnmMgr";
    
    public RenameManager() 
    {
        // The public constructor starts with no chains; fromXml uses the private constructor to
        // load saved chains.
        this(new ArrayList());
    }
    
    private RenameManager(List<RenameChain> chains) 
    {
        this.chains = chains;
    }

    /**
     * Adds a new Rename to the system, returning the ID of the rename.
     *
     * @param trackable - the trackable object to rename
     * @param collector - the parent of this. For a table, this is the catalog etc
     * @param oldName - the old name of this thing
     * @param newName - the NEW name its being renamed to.
     * @return the ID of the new rename
     */
    public String addRename(IRenameTrackable trackable, Collector collector, String oldName, String newName)
    {
        String parentClsNm = trackable.getParentClassNm();
        // The collector's name is taken only when the trackable reports a parent class; otherwise
        // the collector is ignored and may be null.
        String parentNm = (parentClsNm != null) ? collector.getName() : null;
        String superCollNm = null;
        String superCollClz = null;
        // handle if this collector is deeper down the chain.
        if(collector instanceof IIntermediateCollector)
        {
            IIntermediateCollector intermediate = (IIntermediateCollector)collector;
            superCollNm = intermediate.getSuperCollector().getName();
            superCollClz = intermediate.getSuperCollector().getMapName();
        }

        RenameContext ctx = new RenameContext(trackable.getMapName(), parentNm, parentClsNm, superCollNm, superCollClz);
        Rename rnm = new Rename(oldName, newName);
        addRename(rnm, ctx);
        return rnm.getId();
    }
    
    public void addRename(Rename rename, RenameContext ctx)
    {
        boolean added = false;
        
        Iterator it = chains.iterator();
        // The rename goes into the first chain that accepts it, and at most one chain.
        while(it.hasNext() && !added)
        {
            RenameChain chain = (RenameChain)it.next();
            
            boolean canAdd = chain.canAddRename(ctx, rename);
            if(canAdd)
            {
                chain.addRename(rename);
                added = true;
            }
        }
        
        if(!added)
        {
            // create new RenameChain.
            RenameChain newChain =  new RenameChain(ctx);
            newChain.addRename(rename);
            chains.add(newChain);
        }

        // check if this rename is a parent of any other. if so, we need to change the context of
        // those as well.
        checkParentRename(rename, ctx);
    }
    
    public void removeChain(RenameChain chain)
    {
        chains.remove(chain);
    }
    
    public void clearRenameChains()
    {
        chains.clear();
    }
    
    public void removeRename(String renameId)
    {
        // Collect the matches first and remove them afterwards, because removing during the loop
        // over the list would throw ConcurrentModificationException. All chains are searched.
        List<Rename> removeList = null;
        for(RenameChain chain : chains)
        {
            removeList = new ArrayList<>();
            for(Rename rnm : chain.getRenames())
            {
                if(renameId.equals(rnm.getId()))
                    removeList.add(rnm);
            }

            for(Rename rnmRemove : removeList)
                chain.removeRename(rnmRemove);
        }
        
        // A chain left with no renames is dropped, so a later rename starts a new chain.
        removeEmptyChains();
    }
    
    private void removeEmptyChains()
    {
        List<RenameChain> emptyChains = new ArrayList<>();
        for(RenameChain chain : chains)
        {
            if(chain.getRenames().isEmpty())
                emptyChains.add(chain);
        }
        
        for(RenameChain chain : emptyChains)
            chains.remove(chain);
    }

    /**
     * Checks if the newly added rename is a PARENT of any other relationships. If so,
     * the contexts will need to be fixed.
     *
     * @param newRename - the newly added rename.
     * @param ctx - the newly added rename context.
     */
    private void checkParentRename(Rename newRename, RenameContext ctx)
    {
        // Only renames of objects with a parent trigger updates, so a rename without a parent
        // never moves child chains.
        if(ctx.getParentNm() == null)
        {
            return;
        }

        for(RenameChain chain : chains)
        {
            // if this chanin's parentnm needs to be renamed, do it.
            if(chain.getParentNeedsRename(newRename, ctx))
            {
                chain.setParentName(newRename.getNewName());
            }
        }
    }
    
    private List<RenameChain> getMatchingChains(RenameContext ctx)
    {
        List<RenameChain> matchingChains = new ArrayList<>();
        
        for(RenameChain chain : chains)
        {
            if(chain.isContextSame(ctx))
            {
                matchingChains.add(chain);
            }
        }
        
        return matchingChains;
    }
    
    /**
     * Pairs names that disappeared with names that appeared, using chains for this context. Names
     * found in both lists are discarded first. With caseSensi false, only the latest name is
     * lowercased, so newNames must already be lowercase to match.
     */
    public List<Rename> getRenameMatches(RenameContext context, List<String> oldNames, List<String> newNames, boolean caseSensi)
    {
        List<Rename> renameMatches = new ArrayList<>();
        
        // get altered new names
        List<String> newNamesOnly = new ArrayList<>(newNames);
        newNamesOnly.removeAll(oldNames);
        
        // get discarded old names
        List<String> oldNamesOnly = new ArrayList<>(oldNames);
        oldNamesOnly.removeAll(newNames);
        
        // get all chains which fit the context
        List<RenameChain> chains = getMatchingChains(context);
        
        // for each chain, search for a newName match. than search for oldNames. 
        // if it matches a oldname, then we have found a match.
        for(RenameChain chain : chains)
        {
            for(String newName : newNamesOnly)
            {
                String latestName = (caseSensi) ? chain.getLatestName() : chain.getLatestName().toLowerCase();
                if(latestName.equals(newName))
                {
                    for(String oldName : oldNamesOnly)
                    {
                        Rename rnmCandidate = chain.getRenameCandidate(oldName, caseSensi);
                        if(rnmCandidate != null)
                        {
                            renameMatches.add(rnmCandidate);
                        }
                    }
                }
            }
        }
        
        return renameMatches;    
    }

    public List<RenameChain> getRenameChains()
    {
        // Returns the live list; changes made by a caller affect the manager directly.
        return chains;
    }

    public Element asXmlElement(Document doc)
    {
        Element elmMgr = doc.createElement(RNM_MGR_XML);

        for(RenameChain chain : getRenameChains())
        {
            Element elmChain = chain.asXmlElement(doc);
            elmMgr.appendChild(elmChain);
        }

        return elmMgr;
    }

    public static RenameManager fromXml(Element elmMgr)
    {
        List<RenameChain> newChains = new ArrayList<>();
        // getElementsByTagName searches all descendants, not only direct children.
        NodeList nl = elmMgr.getElementsByTagName(RenameChain.RNM_CHAIN_XML);

        for(int i = 0; i < nl.getLength(); i++)
        {
            Element elmChain = (Element)nl.item(i);
            newChains.add(RenameChain.fromXml(elmChain));
        }

        return new RenameManager(newChains);
    }
}
