package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 
 * A Singleton that allows getting and setting of the strings available 
 * for the find and replace dialog along with notification to update the 
 * interested observers.
 */
public final class BasicHistoryListSrv implements IHistoryListSrv
{
    /**
     * The shared instance is created eagerly, but the constructor is public, so separate instances
     * with their own histories can still be made.
     */
    private static BasicHistoryListSrv ref__ = new BasicHistoryListSrv();

    private Collection findHistory_;
    private Collection replaceHistory_;
    
    private BasicObservable observable_ = new BasicObservable();
    
    public BasicHistoryListSrv()
    {
        // Treeset auto-sorts and ensures no duplicates
        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        // The case-insensitive order means items that differ only in case are kept once, as the
        // first one added. Items must be Strings or the TreeSet throws ClassCastException.
        findHistory_ = new TreeSet(comparator);
        replaceHistory_ = new TreeSet(comparator);
    }
    
    public static BasicHistoryListSrv instance()
    {
        return ref__;
    }
    
    
    /**
     * Note that TreeSet auto sorts the items and does not allow
     * duplicates. 
     * 
     * @param listId
     * @param item
     */
    public void addItem(int listId, Object item)
    {
        switch (listId)
        {
            case FIND_ID:
            {
                findHistory_.add(item);
                // Observers are notified even when the add was a duplicate and changed nothing.
                notifyObservers(new UpdateChain(item));                
                break;
            }
            case REPLACE_ID:
            {
                replaceHistory_.add(item);
                notifyObservers(new UpdateChain(item));
                break;
            }
            
            default:
            {
                // An unknown list id is reported and no item is stored.
                StrHelper.throwProgExcept("BasicHistoryListSrvp.addItem does not recognize id: " + listId);
                break;
            }
        }
    }
    

    /**
     * Returns a copy of the history list for the given id.
     * 
     * @param listId
     */
    public List getList(int listId)
    {
        List list = null;
        
        switch (listId)
        {
            case FIND_ID:
                // The list is a sorted snapshot, so later changes to it or to the history do not
                // affect each other.
                list = new ArrayList(findHistory_);
                break;
            case REPLACE_ID:
                list = new ArrayList(replaceHistory_);
                break;
            default:
                StrHelper.throwProgExcept("BasicHistoryListSrvp.getList does not recognize id: " + listId);
                list = new ArrayList();
                break;
        }
        
        return list;
    }
    
    
//*************************** BasicObservable Implementation ************************//

    public int getObserverCount()
    {
        return observable_.getObserverCount();
    }

    public void removeAllObservers()
    {
        observable_.removeAllObservers();
    }
    
    public void addObserver(IObserver observer)
    {
        observable_.addObserver(observer);
    }
    
    /**
     * Notifies all observers that some item has changed.
     */
    public void notifyObservers(UpdateChain chain)
    {
        if (chain == null)
        {
            chain = new UpdateChain();
        }
        // This service appends itself to the chain before forwarding, so observers can see where
        // the update came from.
        chain.add(this);
        observable_.notifyObservers(chain);
    }
    
    /**
     * Removes the named from the observer's list
     * @param observer (or no effect if not there)
     */
    public void removeObserver(IObserver observer)
    {
        observable_.removeObserver(observer);
    }
}
