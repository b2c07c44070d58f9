/*
 * Holds a diagram's display settings and converts them to and from a DiaProps XML element. The
 * settings are which column kinds to show, whether to show foreign-key names, the ER notation, the
 * table rectangle fill and an optional SVG file. asXmlElement writes a Show child with the four
 * flags, then the notation and fill elements, then an svg element. fromXml reads the same pieces
 * back, and leaves a setting unchanged when its notation, fill or svg element is absent. equals
 * compares all seven settings.
 */
package com.seltatro.obdadex.sketch.xml;

import com.seltatro.obdadex.diagram.relation.notation.erNotation.DbwErNotationFactory;
import com.seltatro.obdadex.diagram.table.RectangleFillFactory;
import com.seltatro.obdadex.sketch.glyph.rect.fill.HeaderFooterFill;
import com.seltatro.obdadex.sketch.glyph.rect.fill.IRectangleFill;
import com.seltatro.obdadex.sketch.relation.notation.erNotation.IErNotation;
import com.seltatro.obdadex.util.MathUtil;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class DiagramProps {
   /**
    * These defaults hold until setters or fromXml change them: all, primary-key and foreign-key
    * columns shown, and foreign-key names hidden.
    */
   private boolean showAllColumns = true;
   private boolean showFkColumns = true;
   private boolean showPkColumns = true;

   private boolean showFkNames = false;

   /**
    * The factories are kept as fields so that fromXml can turn stored notation and fill names back
    * into objects.
    */
   private DbwErNotationFactory erNotationFactory = DbwErNotationFactory.getInstance();
   private RectangleFillFactory rectangleFillFactory = RectangleFillFactory.getInstance();

   private IErNotation erNotation = erNotationFactory.getDefaultNotation();
   private IRectangleFill dbTableRectangleFill = new HeaderFooterFill();

   /**
    * Null means no SVG file; it is written as an empty path, and an empty path reads back as null.
    */
   private File svgFile = null;

   /**
    * These are the tag and attribute names of the XML form; fromXml spells the Show names as
    * literals, so a change here must be matched there.
    */
   public static final String DIA_PROPS = "DiaProps";
   public static final String SHOW = "Show";
   public static final String ALL_COLS = "AllCols";
   public static final String PK_COLS = "PkCols";
   public static final String FK_COLS = "FkCols";
   public static final String FK_NAMES = "FkNms";
   public static final String PATH_NM = "path";
   public static final String SVG_NM = "svg";

   public Element asXmlElement(Document doc) {
      Element elmDiaProps = doc.createElement(DIA_PROPS);

      Element elmShow = doc.createElement(SHOW);
      elmDiaProps.appendChild(elmShow);
      // Each flag becomes an attribute of Show through setAttrBoolAsInt, and fromXml reads it back
      // with getAttrBoolFromInt.
      XmlHelper.setAttrBoolAsInt(elmShow, ALL_COLS, showAllColumns);
      XmlHelper.setAttrBoolAsInt(elmShow, PK_COLS, showPkColumns);
      XmlHelper.setAttrBoolAsInt(elmShow, FK_COLS, showFkColumns);

      XmlHelper.setAttrBoolAsInt(elmShow, FK_NAMES, showFkNames);

      // The notation and fill build their elements without being given doc, so they are added
      // through XmlHelper.addForeignElement rather than appendChild, which the DOM rejects for
      // nodes owned by another document.
      Element elmErNotation = getErNotation().asXmlElement();
      XmlHelper.addForeignElement(doc, elmDiaProps, elmErNotation);

      Element elmRectangleFill = getDbTableRectangleFill().asXmlElement();
      XmlHelper.addForeignElement(doc, elmDiaProps, elmRectangleFill);

      // The svg element is always written, even when no file is set.
      elmDiaProps.appendChild(getSvgFileElm(doc));
      return elmDiaProps;
   }

   private Element getSvgFileElm(Document doc) {
      Element elm = XmlHelper.createElementSimple(doc, SVG_NM, "");
      String pathStr = svgFile != null ? svgFile.getPath() : "";
      elm.setAttribute(PATH_NM, pathStr);

      return elm;
   }

   /**
    * Checks null, identity and type first, then the four flags, the SVG file, the notation and the
    * fill, and returns false at the first difference.
    */
   public boolean equals(Object o) {
      if (o == null) {
         return false;
      }
      if (o == this) {
         return true;
      }
      if (!(o instanceof DiagramProps)) {
         return false;
      } else {
         DiagramProps other = (DiagramProps)o;
         if (this.getShowAllColumns() != other.getShowAllColumns()) {
            return false;
         }

         if (this.getShowPkColumns() != other.getShowPkColumns()) {
            return false;
         }

         if (this.getShowFkColumns() != other.getShowFkColumns()) {
            return false;
         }

         if (this.getShowFkNames() != other.getShowFkNames()) {
            return false;
         }

         // Only a zero result from MathUtil.compareNulls2 counts as the same SVG file.
         if (MathUtil.compareNulls2(this.getSvgFile(), other.getSvgFile()) != 0) {
            return false;
         }

         // equals is called on this object's notation and fill, so those two fields must be
         // non-null here.
         if (!this.erNotation.equals(other.getErNotation())) {
            return false;
         }

         if (!this.dbTableRectangleFill.equals(other.getDbTableRectangleFill())) {
            return false;
         }

         return true;
      }
   }

   private boolean isSame(boolean thisItem, boolean otherItem) {
      return thisItem == otherItem;
   }

   /**
    * A null element leaves every setting as it is.
    */
   public void fromXml(Element elmDiaProps) {
      if (elmDiaProps != null) {
         Element elmShow = XmlHelper.getFirstElementByTagName(elmDiaProps, "Show");
         this.setShowAllColumns(XmlHelper.getAttrBoolFromInt(elmShow, "AllCols"));
         this.setShowPkColumns(XmlHelper.getAttrBoolFromInt(elmShow, "PkCols"));
         this.setShowFkColumns(XmlHelper.getAttrBoolFromInt(elmShow, "FkCols"));
         this.setShowFkNames(XmlHelper.getAttrBoolFromInt(elmShow, "FkNms"));

         // The notation, fill and SVG path each replace the current value only when their element
         // is found.
         this.getErNotationFromXml(elmDiaProps);

         this.getRectangleFillFromXml(elmDiaProps);

         this.getSvgPathFromXml(elmDiaProps);
      }
   }

   private void getErNotationFromXml(Element elmParent) {
      Element erElm = XmlHelper.getFirstElementByTagName(elmParent, "ErNotation");
      if (erElm != null) {
         String notationNm = XmlHelper.getElementValue(erElm);
         // The element's text is a notation name, which the factory maps to an IErNotation.
         this.setErNotation(this.erNotationFactory.getNotation(notationNm));
      }
   }

   private void getRectangleFillFromXml(Element elmDiaProps) {
      Element fillElm = XmlHelper.getFirstElementByTagName(elmDiaProps, "DbTableRectangleFill");
      if (fillElm != null) {
         String name = XmlHelper.getElementValue(fillElm);
         this.setDbTableRectangleFill(this.rectangleFillFactory.getRectangleFill(name));
      }
   }

   /**
    * This is public, so a caller can load only the SVG path from a DiaProps element.
    */
   public void getSvgPathFromXml(Element elmDiaProps) {
      Element svgElm = XmlHelper.getFirstElementByTagName(elmDiaProps, SVG_NM);
      if (svgElm != null) {
         String path = svgElm.getAttribute("path");
         // getAttribute returns an empty string for a missing path attribute, so a missing path,
         // like an empty one, gives a null file.
         File file = path.length() > 0 ? new File(path) : null;
         this.setSvgFile(file);
      }
   }

   public void setShowAllColumns(boolean showAllColumns) {
      this.showAllColumns = showAllColumns;
   }

   public void setShowFkColumns(boolean showFkColumns) {
      this.showFkColumns = showFkColumns;
   }

   public void setShowPkColumns(boolean showPkColumns) {
      this.showPkColumns = showPkColumns;
   }

   public File getSvgFile() {
      return this.svgFile;
   }

   public void setSvgFile(File svgFile) {
      this.svgFile = svgFile;
   }

   public boolean getShowFkNames() {
      return this.showFkNames;
   }

   public void setShowFkNames(boolean showFkNames) {
      this.showFkNames = showFkNames;
   }

   public void setErNotation(IErNotation erNotation) {
      this.erNotation = erNotation;
   }

   public boolean getShowAllColumns() {
      return this.showAllColumns;
   }

   public boolean getShowFkColumns() {
      return this.showFkColumns;
   }

   public boolean getShowPkColumns() {
      return this.showPkColumns;
   }

   public IErNotation getErNotation() {
      return this.erNotation;
   }

   public IRectangleFill getDbTableRectangleFill() {
      return this.dbTableRectangleFill;
   }

   public void setDbTableRectangleFill(IRectangleFill dbTableRectangleFill) {
      this.dbTableRectangleFill = dbTableRectangleFill;
   }

   public String toString() {
      return "DiagramProps{showAllColumns=" + this.showAllColumns + ", showFkColumns=" + this.showFkColumns + ", showPkColumns=" + this.showPkColumns + ", showFkNames=" + this.showFkNames + ", erNotation=" + this.erNotation + ", svgFile=" + this.svgFile + '}';
   }
}
