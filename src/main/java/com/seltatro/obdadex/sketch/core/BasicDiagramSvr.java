/*
 * Keeps a set of diagrams keyed by name and tells registered observers when one is added or
 * removed. The constructor fills the map from a list, read methods return copies or single
 * lookups, and observer handling is handed to one BasicObservable. Before every notification this
 * server appends itself to the update chain, so observers receive a chain that ends with the
 * server.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BasicDiagramSvr implements IDiagramSrv {
    /**
     * Keyed by getName(). A diagram whose name is already a key replaces the earlier one, both in
     * the constructor and in addDiagram.
     */
    private Map diagrams_ = new HashMap();
    private BasicObservable observable_ = new BasicObservable();

    public BasicDiagramSvr(List diagrams) {
        Iterator it = diagrams.iterator();

        while(it.hasNext()) {
            Diagram diagram = (Diagram)it.next();
            this.diagrams_.put(diagram.getName(), diagram);
        }
    }

    /**
     * Width and height are maximised separately, so the result may match no single diagram: bounds
     * 30x10 and 10x40 give 30x40. An empty server gives 0x0.
     */
    public Dimension getMaxSize() {
        int maxHeight = 0;
        int maxWidth = 0;
        Iterator it = this.getDiagrams().iterator();

        while(it.hasNext()) {
            Diagram diagram = (Diagram)it.next();
            Rectangle rect = diagram.getBounds();
            maxHeight = Math.max(maxHeight, rect.getHeight());
            maxWidth = Math.max(maxWidth, rect.getWidth());
        }

        return new Dimension(maxWidth, maxHeight);
    }

    public Diagram getDiagram(String diagramName) {
        return (Diagram)this.diagrams_.get(diagramName);
    }

    public List getDiagrams() {
        // A new list on each call, so changing it leaves the map alone. Its order is HashMap
        // order, not the order of the constructor list.
        return new ArrayList(this.diagrams_.values());
    }

    public void addDiagram(Diagram diagram) {
        this.diagrams_.put(diagram.getName(), diagram);
        // The chain starts with the added diagram, and notifyObservers then appends this server to
        // it.
        this.notifyObservers(new UpdateChain(diagram));
    }

    public void removeDiagram(String diagramName) {
        this.diagrams_.remove(diagramName);
        // Passing null makes notifyObservers build an empty chain. Observers are told even when no
        // diagram had that name.
        this.notifyObservers((UpdateChain)null);
    }

    public int getObserverCount() {
        return this.observable_.getObserverCount();
    }

    public void removeAllObservers() {
        this.observable_.removeAllObservers();
    }

    public void addObserver(IObserver observer) {
        this.observable_.addObserver(observer);
    }

    public void notifyObservers(UpdateChain chain) {
        if (chain == null) {
            chain = new UpdateChain();
        }

        // The server is appended after any entries the caller already put in the chain.
        chain.add(this);
        this.observable_.notifyObservers(chain);
    }

    public void removeObserver(IObserver observer) {
        this.observable_.removeObserver(observer);
    }
}
