package com.seltatro.obdadex.sketch.core;

import java.util.List;

/**
 * Serves the diagrams of a design by name.
 */
public interface IDiagramSrv {
    List<Diagram> getDiagrams();

    /**
     * Looks up one diagram among those getDiagrams returns, by its name.
     */
    Diagram getDiagram(String diagramName);
}
