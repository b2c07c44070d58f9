/*
 * Converts one schema of a design to and from a Schema XML element. asXmlElement writes the schema
 * comment, then one container each for custom types, tables, views, procedures and sequences, and
 * hands each table to a TableXmlCtrl. Reading is split into three static calls that
 * DatabaseXmlCtrl makes in separate passes over every schema element: fromXml builds the schema
 * without tables, addTables then reads its tables, and addFks finally attaches the foreign keys.
 * The tag and attribute constants serve both writing and reading, so renaming one changes the
 * format of saved files.
 */
package com.seltatro.obdadex.element.db.xml;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes and reads the Schema element: its custom types, tables, views, procedures and
 * sequences. The tables are read in a later pass (addTables), once the custom types of every
 * schema exist, since a column may use a type of another schema.
 *
 * <Schema Name="public"><Comment>..</Comment>
 *   <CustomTypes><CustomType Id="5001" Name="mood" Notes=""/></CustomTypes>
 *   <Tables><Table .../></Tables>
 *   <Views><View Name="v">SELECT ..</View></Views>
 *   <Procs><Proc Name="f(integer)"><Comment>..</Comment><Src>CREATE ..</Src></Proc></Procs>
 *   <Sequences><Sequence Name="s" Increment="1" Start="1"><Comment>..</Comment></Sequence></Sequences>
 * </Schema>
 */
public final class SchemaXmlCtrl implements IXmlCtrl {

    /**
     * Public because DatabaseXmlCtrl uses it to pick the schema elements out of the Schemas
     * container.
     */
    public static final String SCHEMA = "Schema";
    private static final String CUSTOM_TYPES = "CustomTypes";
    private static final String TABLES = "Tables";
    private static final String VIEWS = "Views";
    private static final String PROCS = "Procs";
    private static final String SEQUENCES = "Sequences";
    private static final String SRC = "Src";
    private static final String INCREMENT = "Increment";
    private static final String START = "Start";

    /**
     * Both DatabaseXmlCtrl and addFks look schemas and tables up by this attribute, so it must
     * stay the name that is written here.
     */
    private static final String NAME = Identifiable.HD_NAME;

    /**
     * Only asXmlElement uses this instance; reading goes through the static methods of
     * TableXmlCtrl.
     */
    private final TableXmlCtrl tableXmlCtrl = new TableXmlCtrl();

    public Element asXmlElement(Document doc, Schema schema) {
        Element elmSchema = doc.createElement(SCHEMA);
        elmSchema.setAttribute(NAME, schema.getName());
        // The Comment child is written even when its text is empty; on reading, getChildText gives
        // "" when the child is absent.
        XmlHelper.addElementSimple(doc, elmSchema, Identifiable.COMMENT_XML, schema.getComment());

        // Each container is written even when it has no items; on reading, getChild returns null
        // for an absent container and getChildren turns null into an empty list, so a missing
        // section reads as no items.
        Element elmTypes = XmlHelper.addElementSimple(doc, elmSchema, CUSTOM_TYPES, "");
        for (CustomType type : schema.getCustomTypes()) {
            Element elmType = XmlHelper.addElementSimple(doc, elmTypes, CustomType.getClassName(), "");
            // The Id is written with setAttr and read back with getAttrInt, so it has to stay a
            // number.
            XmlHelper.setAttr(elmType, Identifiable.HD_ID, type.getId());
            elmType.setAttribute(NAME, type.getName());
            elmType.setAttribute(Identifiable.HD_NOTES, type.getNotes());
        }

        Element elmTables = XmlHelper.addElementSimple(doc, elmSchema, TABLES, "");
        for (Table table : schema.getTables()) {
            elmTables.appendChild(tableXmlCtrl.asXmlElement(doc, table));
        }

        Element elmViews = XmlHelper.addElementSimple(doc, elmSchema, VIEWS, "");
        for (View view : schema.getViews()) {
            // The view's SQL is the element's text and its name an attribute; fromXml reads the
            // text back with getTextContent.
            XmlHelper.addElementSimple(doc, elmViews, View.getClassName(), view.getSql()).setAttribute(NAME, view.getName());
        }

        Element elmProcs = XmlHelper.addElementSimple(doc, elmSchema, PROCS, "");
        for (Proc proc : schema.getProcs()) {
            // A procedure keeps its name as an attribute but its comment and source as Comment and
            // Src child elements.
            Element elmProc = XmlHelper.addElementSimple(doc, elmProcs, Proc.getClassName(), "");
            elmProc.setAttribute(NAME, proc.getName());
            XmlHelper.addElementSimple(doc, elmProc, Identifiable.COMMENT_XML, proc.getComment());
            XmlHelper.addElementSimple(doc, elmProc, SRC, proc.getSource());
        }

        Element elmSequences = XmlHelper.addElementSimple(doc, elmSchema, SEQUENCES, "");
        for (Sequence sequence : schema.getSequences()) {
            Element elmSequence = XmlHelper.addElementSimple(doc, elmSequences, Sequence.getClassName(), "");
            elmSequence.setAttribute(NAME, sequence.getName());
            XmlHelper.setAttr(elmSequence, INCREMENT, sequence.getIncrement());
            // Start is written with toString and read back with Long.parseLong, so a value beyond
            // the int range survives a save and load.
            elmSequence.setAttribute(START, sequence.getStart().toString());
            XmlHelper.addElementSimple(doc, elmSequence, Identifiable.COMMENT_XML, sequence.getComment());
        }
        return elmSchema;
    }

    /**
     * Reads the schema without its tables.
     */
    public static Schema fromXml(Element elmSchema) {
        // Custom types, views, procedures and sequences are read here; tables are left to
        // addTables, which needs the custom types of every schema.
        Schema schema = new Schema(elmSchema.getAttribute(NAME));
        schema.setComment(TableXmlCtrl.getChildText(elmSchema, Identifiable.COMMENT_XML));

        // Custom types must be added here, before any addTables call, because a column's type is
        // resolved against the whole database.
        for (Element elmType : TableXmlCtrl.getChildren(TableXmlCtrl.getChild(elmSchema, CUSTOM_TYPES), CustomType.getClassName())) {
            schema.add(new CustomType(XmlHelper.getAttrInt(elmType, Identifiable.HD_ID), elmType.getAttribute(NAME),
                    elmType.getAttribute(Identifiable.HD_NOTES)));
        }
        for (Element elmView : TableXmlCtrl.getChildren(TableXmlCtrl.getChild(elmSchema, VIEWS), View.getClassName())) {
            schema.add(new View(elmView.getAttribute(NAME), elmView.getTextContent()));
        }
        for (Element elmProc : TableXmlCtrl.getChildren(TableXmlCtrl.getChild(elmSchema, PROCS), Proc.getClassName())) {
            // The Proc constructor takes source, comment and name in that order, not the order in
            // which they are written.
            schema.add(new Proc(TableXmlCtrl.getChildText(elmProc, SRC),
                    TableXmlCtrl.getChildText(elmProc, Identifiable.COMMENT_XML), elmProc.getAttribute(NAME)));
        }
        for (Element elmSequence : TableXmlCtrl.getChildren(TableXmlCtrl.getChild(elmSchema, SEQUENCES), Sequence.getClassName())) {
            // A Sequence without a Start attribute starts at 1; a Start that is not a whole number
            // makes Long.parseLong throw NumberFormatException.
            schema.add(new Sequence(elmSequence.getAttribute(NAME), XmlHelper.getAttrInt(elmSequence, INCREMENT),
                    elmSequence.hasAttribute(START) ? Long.parseLong(elmSequence.getAttribute(START)) : 1L,
                    TableXmlCtrl.getChildText(elmSequence, Identifiable.COMMENT_XML)));
        }
        return schema;
    }

    /**
     * Adds the schema's tables, without their foreign keys.
     */
    public static void addTables(Element elmSchema, Schema schema, Database db) {
        // Each table is built with the database so its columns can use a custom type of any
        // schema.
        for (Element elmTable : getTableElms(elmSchema)) {
            schema.add(TableXmlCtrl.fromXml(elmTable, db, schema));
        }
    }

    /**
     * Adds the foreign keys of the schema's tables, once every table of the database exists.
     */
    public static void addFks(Element elmSchema, Schema schema, Database db) {
        for (Element elmTable : getTableElms(elmSchema)) {
            // The table is found by its Name attribute, so addTables must already have run for
            // this schema.
            TableXmlCtrl.addFks(elmTable, schema.getTable(elmTable.getAttribute(NAME)), db);
        }
    }

    /**
     * Shared by addTables and addFks so both passes visit the same Table elements in the same
     * document order.
     */
    private static List<Element> getTableElms(Element elmSchema) {
        return TableXmlCtrl.getChildren(TableXmlCtrl.getChild(elmSchema, TABLES), TableXmlCtrl.TABLE);
    }
}
