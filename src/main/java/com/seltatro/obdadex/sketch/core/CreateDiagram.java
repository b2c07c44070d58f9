/*
 * Builds a new named diagram with a RenderConfig made from 1.0, the default Verdana 13 font, and
 * setShowFkNames(false) on its props. getDefaultFont builds a new Font on each call.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.xml.DiagramProps;

public class CreateDiagram {
    public static Diagram create(String diagramName) {
        RenderConfig rc = new RenderConfig(1.0);
        rc.setFont(getDefaultFont());
        Diagram diagram = new Diagram(diagramName, rc);
        DiagramProps diagramProps = diagram.getDiagramProps();
        diagramProps.setShowFkNames(false);
        return diagram;
    }

    public static Font getDefaultFont() {
        return Font.Builder.newInstance("Verdana", 13).build();
    }
}
