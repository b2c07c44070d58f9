/*
 * Holds a sorted map of named show flags and tells observers when a flag is set. setShowFlag
 * stores the flag, then notifies observers with a new update chain that contains this config.
 * getShowFlag logs a missing key as an error and returns false for it. The map and key list handed
 * out are new collections, and duplicate builds a config over a copied map with its own observer
 * state. Adding, removing and notifying observers is handed to an internal BasicObservable.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

public class VerbosityConfig implements IObservable, Identifiable{
        
    private  TreeMap  showFlags_;
    private  BasicObservable   observable_;

    public VerbosityConfig(){
        this(null);
    }        

    /**
     * A null map is replaced with an empty one, but a non-null map is kept as given, not copied,
     * so the caller's later changes to that map show up here.
     */
    public VerbosityConfig(TreeMap showFlags){
        if (showFlags == null)
            showFlags = new TreeMap();
        
        showFlags_ = showFlags;
        observable_ = new BasicObservable();
    }

    public  void    setShowFlag(String key, boolean showFlag){
        showFlags_.put(key, new Boolean(showFlag));
        // Every call notifies observers, even when the value stays the same.
        notifyObservers(null);
    }    
    
    public  TreeMap     getShowFlagsMap(){
        // The new map holds the same keys and Boolean values, so changing it does not alter this
        // config.
        return new TreeMap(showFlags_);
    }
    
    public  boolean getShowFlag(String key){
        
        Object obj = showFlags_.get(key);
        
        // A stored false and a missing key both return false; only the missing key is logged.
        if (obj != null){
            Boolean boolObj = (Boolean) obj;
            return boolObj;
        }else{
            LogUtil.logErr("VbCfg.Could not find key: " + key);
			
        }
        return false;
    }    
        
    public  ArrayList    getShowKeys(){
        return new ArrayList(showFlags_.keySet());
    }
        
    // === shared app level callbacks =========================

    // === getName
    
    public static String getClassName()      { return "VerbosityConfig"; }    
    public  String getMapName()             { return getClassName(); }
    public  String getDisplayClzNm()        { return getMapName(); }
    public  String getDisplayClzPlural()    { return getDisplayClzNm() +"s"; }
    
	/**
	 * The copy gets its own flag map and a new observable with no observers, so observers of this
	 * config are not carried over.
	 */
	public  VerbosityConfig	duplicate(){
		return new VerbosityConfig( cloneFlags() );
	}
	
	// === Identifiable ===========================	
	
	public  String  getName(){ return getClassName(); }

    protected  TreeMap  cloneFlags(){
		TreeMap newMap = new TreeMap();
		Iterator it = showFlags_.keySet().iterator();
		
		// Each key is copied with a new Boolean of the same value, and the new map is a TreeMap,
		// so key order is kept.
		while (it.hasNext()){
			String key = (String) it.next();
			newMap.put(key, new Boolean( ((Boolean)showFlags_.get(key)).booleanValue() ));
		}
		return newMap;
	}
    
    // === Stubs ===========================
	
	public  void    setName(String newName){
		// getName always returns the class name, so this setter keeps no name.
		StrHelper.throwProgExcept("VerbosityConfig.setName() not implemented.");
	}
    
    // === IObservable=========================================

    public  int     getObserverCount()                { return observable_.getObserverCount(); }
	public  void    removeAllObservers()              { observable_.removeAllObservers();}    
    public  void    addObserver(IObserver observer)  { observable_.addObserver(observer); }
    
    public  void    notifyObservers(UpdateChain chain){
        // A null chain starts a new one, which is what setShowFlag relies on when it passes null.
        if (chain == null)
            chain = new UpdateChain();

        // This config is added to the chain before the chain is passed to the internal observable.
        chain.add(this);
        observable_.notifyObservers(chain);
    }
    
    public  void    removeObserver(IObserver observer) { observable_.removeObserver(observer); }
    
}
