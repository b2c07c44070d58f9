/*
 * Converts one table to and from a Table element. asXmlElement writes the table attributes and
 * comment, the columns through getColumnElm, the primary key, indexes and unique constraints as
 * named lists of Col children through getNamesElm, then the triggers, and the foreign keys through
 * getFkElm. Reading takes two static steps: fromXml builds the table with everything except its
 * foreign keys, and addFks adds those later, when the database can resolve each parent table. The
 * package-private helpers getChildren, getChild and getChildText look only at direct children and
 * are also used by SchemaXmlCtrl and DatabaseXmlCtrl.
 */
package com.seltatro.obdadex.element.db.xml;

import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.StringPair;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes and reads the Table element: its columns, primary key, indexes, unique constraints,
 * triggers and foreign keys. The keys are read in a later pass (addFks), once every table of the
 * database exists, since their parent tables may be anywhere in it.
 *
 * <Table Name="orders" TableOptions="" ManualSort="true"><Comment>..</Comment>
 *   <Columns><Column Name="id" DataType="4" DataTypeNm="int" Length="" Scale="" Nulls="false" .../></Columns>
 *   <PrimaryKey Name="orders_pkey"><Col Name="id"/></PrimaryKey>
 *   <Indexes/> <UniqueConstraints/> <Triggers/>
 *   <ForeignKeys><ForeignKey Name="fk" ParentTable="public.customer" ...><Cardinality/><Pair Parent="id" Child="cust_id"/></ForeignKey></ForeignKeys>
 * </Table>
 */
public final class TableXmlCtrl implements IXmlCtrl {

    /**
     * Public because SchemaXmlCtrl uses it to select the Table elements of a schema.
     */
    public static final String TABLE = "Table";
    private static final String COLUMNS = "Columns";
    /**
     * One Col child per column name, each holding the name in its Name attribute; the primary key,
     * indexes and unique constraints all use it.
     */
    private static final String COL = "Col";
    private static final String INDEXES = "Indexes";
    private static final String UNIQUE_CONSTRAINTS = "UniqueConstraints";
    private static final String TRIGGERS = "Triggers";
    private static final String FOREIGN_KEYS = "ForeignKeys";
    private static final String PAIR = "Pair";

    private static final String NAME = Identifiable.HD_NAME;
    private static final String TABLE_OPTIONS = "TableOptions";
    private static final String MANUAL_SORT = "ManualSort";
    private static final String DATA_TYPE_NM = "DataTypeNm";
    private static final String IS_ARRAY = "IsArray";
    private static final String CLUSTERED = "Clustered";
    private static final String ON_DELETE = "OnDelete";
    private static final String ON_INSERT = "OnInsert";
    private static final String ON_UPDATE = "OnUpdate";
    private static final String EXEC_BEFORE = "ExecBefore";
    private static final String FOR_EACH_ROW = "ForEachRow";
    private static final String UPDATE_ACTION = "UpdateAction";
    private static final String PARENT = "Parent";
    private static final String CHILD = "Child";

    /**
     * The readers find each child by its tag, not by its position, so the order in which sections
     * are appended here does not matter when reading.
     */
    public Element asXmlElement(Document doc, Table table) {
        Element elmTable = doc.createElement(TABLE);
        elmTable.setAttribute(NAME, table.getName());
        elmTable.setAttribute(TABLE_OPTIONS, table.getTableOptions());
        // ManualSort is stored as an attribute but is applied in fromXml only after the columns
        // have been added.
        XmlHelper.setAttr(elmTable, MANUAL_SORT, table.getUseManualSort());
        XmlHelper.addElementSimple(doc, elmTable, Identifiable.COMMENT_XML, table.getComment());

        Element elmColumns = XmlHelper.addElementSimple(doc, elmTable, COLUMNS, "");
        for (Column column : table.getColumns()) {
            elmColumns.appendChild(getColumnElm(doc, column));
        }

        PrimaryKey pk = table.getPrimaryKey();
        // A table with no primary key gets no PrimaryKey element, and fromXml then leaves the key
        // unset.
        if (pk != null) {
            elmTable.appendChild(getNamesElm(doc, PrimaryKey.getClassName(), pk.getName(), pk.getKeyColumnNames()));
        }

        Element elmIndexes = XmlHelper.addElementSimple(doc, elmTable, INDEXES, "");
        for (Index index : table.getIndexes()) {
            List<String> colNms = new ArrayList<>();
            // Each index item is stored as its custom text; fromXml looks that text up as a column
            // name in the table.
            for (IIndexColumn column : index.getIndexColumns()) {
                colNms.add(column.getCustomText());
            }
            Element elmIndex = getNamesElm(doc, Index.getClassName(), index.getName(), colNms);
            XmlHelper.setAttr(elmIndex, Column.HD_UNIQUE, index.getUnique());
            XmlHelper.setAttr(elmIndex, CLUSTERED, index.getClusteredFlag());
            elmIndexes.appendChild(elmIndex);
        }

        Element elmUcs = XmlHelper.addElementSimple(doc, elmTable, UNIQUE_CONSTRAINTS, "");
        for (UniqueConstraint uc : table.getUniqueConstraints()) {
            elmUcs.appendChild(getNamesElm(doc, UniqueConstraint.getClassName(), uc.getName(), uc.getColNames()));
        }

        Element elmTriggers = XmlHelper.addElementSimple(doc, elmTable, TRIGGERS, "");
        for (Trigger trigger : table.getTriggers()) {
            // The trigger's SQL is the element's text, and its five flags are attributes.
            Element elmTrigger = XmlHelper.addElementSimple(doc, elmTriggers, Trigger.getClassName(), trigger.getSql());
            elmTrigger.setAttribute(NAME, trigger.getName());
            XmlHelper.setAttr(elmTrigger, ON_DELETE, trigger.getFireOnDeleteFlag());
            XmlHelper.setAttr(elmTrigger, ON_INSERT, trigger.getFireOnInsertFlag());
            XmlHelper.setAttr(elmTrigger, ON_UPDATE, trigger.getFireOnUpdateFlag());
            XmlHelper.setAttr(elmTrigger, EXEC_BEFORE, trigger.getExecBefore());
            XmlHelper.setAttr(elmTrigger, FOR_EACH_ROW, trigger.getForEachRow());
        }

        Element elmFks = XmlHelper.addElementSimple(doc, elmTable, FOREIGN_KEYS, "");
        // Foreign keys are written with the table that owns them, but they are read back in a
        // separate pass by addFks.
        for (ForeignKey fk : table.getFks()) {
            elmFks.appendChild(getFkElm(doc, fk));
        }
        return elmTable;
    }

    /**
     * Builds one Column element, with nearly every property as an attribute and the comment as a
     * child element.
     */
    private Element getColumnElm(Document doc, Column column) {
        Element elmColumn = doc.createElement(Column.getClassName());
        elmColumn.setAttribute(NAME, column.getName());
        // The numeric type id is written together with the type's description, because getColumn
        // falls back to the description when no type has this id.
        XmlHelper.setAttr(elmColumn, Column.HD_DATA_TYPE_PACKED, column.getDataTypeId());
        elmColumn.setAttribute(DATA_TYPE_NM, column.getDataTypeDesc());
        // Length and scale may be null and are written through getNullIntStr; getColumn reads them
        // back with getNullableIntAttr.
        elmColumn.setAttribute(Column.HD_LENGTH, XmlHelper.getNullIntStr(column.getLength()));
        elmColumn.setAttribute(Column.HD_SCALE, XmlHelper.getNullIntStr(column.getScale()));
        XmlHelper.setAttr(elmColumn, Column.HD_NULLABLE, column.getIsNullable());
        XmlHelper.setAttr(elmColumn, Column.XML_AUTONUMBER, column.getAutoNumber());
        elmColumn.setAttribute(Column.HD_DEFAULT, column.getDefault());
        XmlHelper.setAttr(elmColumn, Column.HD_SIGNED, column.getSignedFlag());
        XmlHelper.setAttr(elmColumn, Column.HD_UNIQUE, column.getUnique());
        XmlHelper.setAttr(elmColumn, IS_ARRAY, column.getIsArray());
        elmColumn.setAttribute(Column.XML_ENUM_VALUES, column.getEnumCsv());
        XmlHelper.addElementSimple(doc, elmColumn, Identifiable.COMMENT_XML, column.getComment());
        return elmColumn;
    }

    /**
     * An element with a Name attribute and one Col child per column name.
     */
    private Element getNamesElm(Document doc, String tag, String name, List<String> colNms) {
        // Shared by the primary key, the indexes and the unique constraints, so all three read
        // back through getColNms.
        Element elm = doc.createElement(tag);
        elm.setAttribute(NAME, name);
        for (String colNm : colNms) {
            XmlHelper.addElementSimple(doc, elm, COL, "").setAttribute(NAME, colNm);
        }
        return elm;
    }

    private Element getFkElm(Document doc, ForeignKey fk) {
        Element elmFk = doc.createElement(ForeignKey.getClassName());
        elmFk.setAttribute(NAME, fk.getName());
        // The parent is stored as its dot note and resolved by db.getTableFromDotNote in addFks,
        // so the parent table must be loaded by then.
        elmFk.setAttribute(ForeignKey.HD_PARENT_TABLE_PACKED, fk.getParentTable().getDotNote());
        XmlHelper.setAttr(elmFk, ForeignKey.XML_DELETE_ACTION, fk.getDeleteActionId());
        XmlHelper.setAttr(elmFk, UPDATE_ACTION, fk.getUpdateActionId());
        elmFk.setAttribute(ForeignKey.XML_PARENT_LINK_COL_NM, fk.getParentLinkColNm());
        XmlHelper.addElementSimple(doc, elmFk, Identifiable.COMMENT_XML, fk.getComment());
        // The child cardinality is built by Cardinality itself and read back with
        // ForeignKey.getXmlCardinality.
        XmlHelper.addForeignElement(doc, elmFk, fk.getChildCardinality().asXmlElement());
        // Each pair holds the parent column in strA and the child column in strB; addFks rebuilds
        // the pairs in document order, which keeps their matching.
        for (StringPair pair : fk.getColumnPairs()) {
            Element elmPair = XmlHelper.addElementSimple(doc, elmFk, PAIR, "");
            elmPair.setAttribute(PARENT, pair.getStrA());
            elmPair.setAttribute(CHILD, pair.getStrB());
        }
        return elmFk;
    }

    /**
     * Reads the table without its foreign keys; custom column types are looked up in the
     * database, or added to the schema when missing.
     */
    public static Table fromXml(Element elmTable, Database db, Schema schema) {
        // The comment is read here; the foreign keys are left to addFks.
        Table table = new Table(elmTable.getAttribute(NAME));
        table.setTableOptions(elmTable.getAttribute(TABLE_OPTIONS));
        table.setComment(getChildText(elmTable, Identifiable.COMMENT_XML));

        // Columns are added before the indexes, because each index looks its columns up by name in
        // this table.
        for (Element elmColumn : getChildren(getChild(elmTable, COLUMNS), Column.getClassName())) {
            table.add(getColumn(elmColumn, db, schema));
        }
        table.setUseManualSort(XmlHelper.getAttrBool(elmTable, MANUAL_SORT));

        Element elmPk = getChild(elmTable, PrimaryKey.getClassName());
        if (elmPk != null) {
            // The primary key is given the column names from its Col children, not Column objects.
            table.setPrimaryKey(new PrimaryKey(elmPk.getAttribute(NAME), getColNms(elmPk)));
        }

        for (Element elmIndex : getChildren(getChild(elmTable, INDEXES), Index.getClassName())) {
            List<IIndexColumn> columns = new ArrayList<>();
            for (String colNm : getColNms(elmIndex)) {
                // Each index column is the table's column with that name, so an index is read only
                // after all columns.
                columns.add(table.getColumn(colNm));
            }
            table.add(new Index(elmIndex.getAttribute(NAME), columns,
                    XmlHelper.getAttrBool(elmIndex, CLUSTERED), XmlHelper.getAttrBool(elmIndex, Column.HD_UNIQUE)));
        }

        for (Element elmUc : getChildren(getChild(elmTable, UNIQUE_CONSTRAINTS), UniqueConstraint.getClassName())) {
            // The unique constraint copies the list of names, so later changes to that list do not
            // reach it.
            table.add(new UniqueConstraint(elmUc.getAttribute(NAME), getColNms(elmUc)));
        }

        for (Element elmTrigger : getChildren(getChild(elmTable, TRIGGERS), Trigger.getClassName())) {
            // The Trigger constructor takes the SQL between the three fire flags and the before
            // and per-row flags, not in the order the attributes are written.
            table.add(new Trigger(elmTrigger.getAttribute(NAME),
                    XmlHelper.getAttrBool(elmTrigger, ON_DELETE),
                    XmlHelper.getAttrBool(elmTrigger, ON_INSERT),
                    XmlHelper.getAttrBool(elmTrigger, ON_UPDATE),
                    XmlHelper.getElementValue(elmTrigger),
                    XmlHelper.getAttrBool(elmTrigger, EXEC_BEFORE),
                    XmlHelper.getAttrBool(elmTrigger, FOR_EACH_ROW)));
        }
        return table;
    }

    /**
     * Resolves the column's type: the first type of DataTypeSvr.getAllTypes whose id equals the
     * DataType attribute wins. When none matches, the DataTypeNm text is passed to
     * DataTypeSvr.getDataType. For example, DataType="4" picks the first known type with id 4, and
     * DataTypeNm is not consulted.
     */
    private static Column getColumn(Element elmColumn, Database db, Schema schema) {
        int typeId = XmlHelper.getAttrInt(elmColumn, Column.HD_DATA_TYPE_PACKED);
        // orElseGet runs the lookup by name only when the id lookup finds nothing.
        IDataType dataType = DataTypeSvr.getAllTypes(db).stream().filter(type -> type.getId() == typeId)
                .findFirst().orElseGet(() -> DataTypeSvr.getDataType(db, schema, elmColumn.getAttribute(DATA_TYPE_NM)));
        // The Column constructor takes length and scale apart, with nullable, auto-number and
        // default between them; keep this argument order in step with the constructor.
        Column column = new Column(elmColumn.getAttribute(NAME), dataType,
                XmlHelper.getNullableIntAttr(elmColumn, Column.HD_LENGTH),
                XmlHelper.getAttrBool(elmColumn, Column.HD_NULLABLE),
                XmlHelper.getAttrBool(elmColumn, Column.XML_AUTONUMBER),
                elmColumn.getAttribute(Column.HD_DEFAULT),
                XmlHelper.getNullableIntAttr(elmColumn, Column.HD_SCALE),
                getChildText(elmColumn, Identifiable.COMMENT_XML),
                XmlHelper.getAttrBool(elmColumn, Column.HD_SIGNED),
                elmColumn.getAttribute(Column.XML_ENUM_VALUES));
        // Unique and IsArray are not constructor arguments and are applied afterwards through
        // setters.
        column.setUnique(XmlHelper.getAttrBool(elmColumn, Column.HD_UNIQUE));
        column.setIsArray(XmlHelper.getAttrBool(elmColumn, IS_ARRAY));
        return column;
    }

    /**
     * Adds the table's foreign keys, once every table of the database has been read.
     */
    public static void addFks(Element elmTable, Table table, Database db) {
        // Runs only after every table of the database exists, because the parent is looked up by
        // its dot note across all schemas.
        for (Element elmFk : getChildren(getChild(elmTable, FOREIGN_KEYS), ForeignKey.getClassName())) {
            List<StringPair> pairs = new ArrayList<>();
            // Pair children are collected in document order, which keeps the column matching that
            // getFkElm wrote.
            for (Element elmPair : getChildren(elmFk, PAIR)) {
                pairs.add(new StringPair(elmPair.getAttribute(PARENT), elmPair.getAttribute(CHILD)));
            }
            Cardinality childCardinality = ForeignKey.getXmlCardinality(elmFk, ForeignKey.CHILD_ID);
            // The parent table comes from the dot note and the child is the table being filled.
            table.add(new ForeignKey(elmFk.getAttribute(NAME),
                    db.getTableFromDotNote(elmFk.getAttribute(ForeignKey.HD_PARENT_TABLE_PACKED)), table, pairs,
                    XmlHelper.getAttrInt(elmFk, ForeignKey.XML_DELETE_ACTION),
                    XmlHelper.getAttrInt(elmFk, UPDATE_ACTION),
                    getChildText(elmFk, Identifiable.COMMENT_XML), childCardinality,
                    elmFk.getAttribute(ForeignKey.XML_PARENT_LINK_COL_NM)));
        }
    }

    /**
     * Collects the Name attribute of each direct Col child, in document order.
     */
    private static List<String> getColNms(Element elm) {
        List<String> colNms = new ArrayList<>();
        for (Element elmCol : getChildren(elm, COL)) {
            colNms.add(elmCol.getAttribute(NAME));
        }
        return colNms;
    }

    /**
     * The direct child elements with the tag, in document order; none for a null parent.
     */
    static List<Element> getChildren(Element parent, String tag) {
        // Walks the sibling chain directly, so elements of the same tag nested further down are
        // never returned.
        List<Element> children = new ArrayList<>();
        if (parent != null) {
            for (org.w3c.dom.Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                // Tags are compared exactly and case-sensitively with the node name, and text or
                // comment nodes are skipped.
                if (node instanceof Element && node.getNodeName().equals(tag)) {
                    children.add((Element) node);
                }
            }
        }
        return children;
    }

    /**
     * The first direct child element with the tag, or null.
     */
    static Element getChild(Element parent, String tag) {
        // Collects every matching child and then takes the first, so a later duplicate tag is
        // ignored.
        List<Element> children = getChildren(parent, tag);
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * The text of the first direct child element with the tag; "" when there is none.
     */
    static String getChildText(Element parent, String tag) {
        Element child = getChild(parent, tag);
        // getTextContent joins the text of all descendants of the child, not only its own text
        // nodes.
        return (child != null) ? child.getTextContent() : "";
    }
}
