package com.seltatro.obdadex.element.db.xml;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.xml.objects.DbQueriesXmlCtrl;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.xml.DiagramXmlCtrl;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes and reads a database design file: the Database element with its schemas (holding the
 * tables and their keys), the renames not yet synced and the queries.
 *
 * <Database Name="sales"><Schemas><Schema .../></Schemas><RnmMgr .../><Queries .../></Database>
 *
 * Reading goes in passes, each needing the objects of the one before: the schemas with their
 * custom types, views, procedures and sequences; then the tables; then the tables' foreign keys;
 * then the objects that refer to tables (the queries).
 */
public final class DatabaseXmlCtrl implements IXmlCtrl {

    public static final String DATABASE = "Database";
    private static final String SCHEMAS = "Schemas";

    private final SchemaXmlCtrl schemaXmlCtrl = new SchemaXmlCtrl();

    /**
     * Writes the design to the file, replacing it.
     */
    public static void save(Database db, File file) throws Exception {
        Document doc = XmlHelper.getNewDocument();
        doc.appendChild(new DatabaseXmlCtrl().asXmlElement(doc, db));
        XmlHelper.writeElement(doc.getDocumentElement(), file);
    }

    /**
     * Reads the design of the file; a file whose root is not a Database element is refused.
     */
    public static Database load(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A design file has no DOCTYPE, so none is read, and with it no external entity.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(file);
        if (!DATABASE.equals(doc.getDocumentElement().getTagName())) {
            throw new IOException("Not a design file: " + file);
        }
        return fromXml(doc.getDocumentElement());
    }

    public Element asXmlElement(Document doc, Database db) {
        Element elmDb = doc.createElement(DATABASE);
        elmDb.setAttribute(Identifiable.HD_NAME, db.getName());

        Element elmSchemas = XmlHelper.addElementSimple(doc, elmDb, SCHEMAS, "");
        for (Schema schema : db.getSchemas()) {
            elmSchemas.appendChild(schemaXmlCtrl.asXmlElement(doc, schema));
        }

        elmDb.appendChild(db.getRenameMgr().asXmlElement(doc));
        elmDb.appendChild(new DbQueriesXmlCtrl().asXmlElement(doc, db.getQueries()));
        elmDb.appendChild(new DiagramXmlCtrl().asXmlElement(doc, db.getDiagrams()));
        return elmDb;
    }

    public static Database fromXml(Element elmDb) {
        Database db = new Database(elmDb.getAttribute(Identifiable.HD_NAME));

        List<Element> elmSchemas = TableXmlCtrl.getChildren(TableXmlCtrl.getChild(elmDb, SCHEMAS), SchemaXmlCtrl.SCHEMA);
        for (Element elmSchema : elmSchemas) {
            db.add(SchemaXmlCtrl.fromXml(elmSchema));
        }
        for (Element elmSchema : elmSchemas) {
            SchemaXmlCtrl.addTables(elmSchema, db.getSchema(elmSchema.getAttribute(Identifiable.HD_NAME)), db);
        }
        for (Element elmSchema : elmSchemas) {
            SchemaXmlCtrl.addFks(elmSchema, db.getSchema(elmSchema.getAttribute(Identifiable.HD_NAME)), db);
        }

        Element elmRenames = TableXmlCtrl.getChild(elmDb, RenameManager.RNM_MGR_XML);
        if (elmRenames != null) {
            db.setRenameMgr(RenameManager.fromXml(elmRenames));
        }

        Element elmQueries = TableXmlCtrl.getChild(elmDb, DbQueriesXmlCtrl.QUERIES_NM);
        if (elmQueries != null) {
            for (DbQuery query : DbQueriesXmlCtrl.fromXml(elmQueries, db)) {
                db.add(query);
            }
        }
        for (Diagram diagram : DiagramXmlCtrl.fromXml(TableXmlCtrl.getChild(elmDb, DiagramXmlCtrl.DIAGRAMS), db)) {
            db.add(diagram);
        }
        return db;
    }
}
