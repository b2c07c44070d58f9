/*
 * Holds the application-wide full script and the selected step in one eagerly created instance,
 * and tells observers whenever either is replaced. Each setter sends an UpdateChain seeded with
 * the new value, and notifyObservers adds this manager to it before passing it on.
 */
package com.seltatro.obdadex.script;

import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.script.builder.DatabaseScriptBuilder;

public class ScriptMgr implements IObservable
{
    /**
     * Created when the class loads; with a private constructor, getInstance is the only way to
     * reach it.
     */
    private static ScriptMgr instance__ = new ScriptMgr();
    private IScript fullScript_;
    private IStep selectedStep_;
    private IObservable observable_;

    private ScriptMgr()
    {
        // The placeholders make both getters return non-null values until a setter stores
        // something else.
        this.fullScript_ = DatabaseScriptBuilder.getEmptyScript();        
        this.selectedStep_ = new BasicStep("<empty step>");

        this.observable_ = new BasicObservable();
    }

    public static ScriptMgr getInstance()
    {
        return ScriptMgr.instance__;
    }

    public void setFullScript(IScript script)
    {
        this.fullScript_ = script;
        this.notifyObservers(new UpdateChain(script));
    }

    public void setSelectedStep(IStep step)
    {
        this.selectedStep_ = step;
        this.notifyObservers(new UpdateChain(step));
    }

    public IStep getSelectedStep()
    {
        return this.selectedStep_;
    }

    public IScript getFullScript()
    {
        return this.fullScript_;
    }

    //########################################################################
    //# IObservable
    //########################################################################
    public int getObserverCount()
    {
        return this.observable_.getObserverCount();
    }

    public void removeAllObservers()
    {
        this.observable_.removeAllObservers();
    }

    public void addObserver(IObserver observer)
    {
        this.observable_.addObserver(observer);
    }

    public void notifyObservers(UpdateChain chain)
    {
        if (chain == null)
        {
            // A null chain is replaced with an empty one, so observers always get a chain that
            // includes this manager.
            chain = new UpdateChain();
        }
        chain.add(this);
        this.observable_.notifyObservers(chain);
    }

    public void removeObserver(IObserver observer)
    {
        this.observable_.removeObserver(observer);
    }
}
