/*
 * Pairs a Diagram with a Collector given at construction, and can also hold a property panel of
 * any type; getCollector returns the stored collector.
 */
package com.seltatro.obdadex.sketch.treeNode;

import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.sketch.core.Diagram;

public final class DiagramNode {
   private Diagram diagram_;

   private Collector collector_;
   private Object propertyPanel_;

   public DiagramNode(Diagram diagram, Collector collector) {
      this.diagram_ = diagram;
      this.collector_ = collector;
   }

   public void setPropertyPanel(Object propertyPanel) {
      this.propertyPanel_ = propertyPanel;
   }

   public Collector getCollector() {
      return this.collector_;
   }
}
