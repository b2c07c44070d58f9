/*
 * Builds a new in-memory sample design on each call: four schemas with their tables, primary keys,
 * indexes and foreign keys, then one diagram placing every table inside a colored zone per schema,
 * stored on the same Database. getDatabaseAndDiagramData drives the small static helpers in a
 * fixed order: schemas and tables first, then the foreign keys and indexes that refer to them,
 * then the diagram. Indexes look their columns up by name on the table, so the columns must
 * already be added. No state is shared between calls.
 */
package com.seltatro.obdadex.diagram;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.jdbc.BasicTypesSvr;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sample design the test start-up modes load: a company's staff (Company), its research
 * projects (Research), its web shop (Website) and the shop's accounts (Finance), with keys,
 * indexes and foreign keys within and across schemas, and one diagram showing every table with
 * a zone per schema.
 */
public final class DataGenSketch {
	/**
	 * These names are given to the Database and to the Diagram built below.
	 */
	public static final String DB_NM = "Sample";
	public static final String DIAGRAM_NM = "Sample Diagram";

	/**
	 * The class has only static members, so it is never instantiated.
	 */
	private DataGenSketch() {
	}

	/**
	 * Tables are created before any foreign key or index, since addFk needs both Table objects and
	 * addIndex finds its columns on the table. The same Table objects are reused across schemas,
	 * so a key can point into another schema.
	 */
	public static Database getDatabaseAndDiagramData() {
		Database db = new Database(DB_NM);

		Schema company = addSchema(db, "Company", "The staff of the company.");
		// col takes name, type id, length, nullable, or name, type id, length, scale, nullable;
		// for example Budget is DECIMAL with length 12 and scale 2, and a null length is used for
		// types without one.
		Table department = addTable(company, "Department",
				keyCol("DepartmentId"),
				col("Name", Types.VARCHAR, 50, false),
				col("Budget", Types.DECIMAL, 12, 2, true));
		Table employee = addTable(company, "Employee",
				keyCol("EmployeeId"),
				col("DepartmentId", Types.INTEGER, null, false),
				col("ManagerId", Types.INTEGER, null, true),
				col("PictureFileId", Types.INTEGER, null, true),
				col("FirstName", Types.VARCHAR, 40, false),
				col("LastName", Types.VARCHAR, 40, false),
				col("HireDate", Types.DATE, null, false),
				col("Salary", Types.DECIMAL, 10, 2, true));
		Table pictureFile = addTable(company, "PictureFile",
				autoKeyCol("PictureFileId"),
				col("FileName", Types.VARCHAR, 255, false),
				col("Picture", Types.BLOB, null, true),
				col("CreatedOn", Types.TIMESTAMP, null, false));
		// TextCol is the only column whose type id comes from BasicTypesSvr and not from
		// java.sql.Types.
		Table dataTypes = addTable(company, "DataTypes",
				autoKeyCol("DataTypesId"),
				col("BigIntCol", Types.BIGINT, null, true),
				col("BinaryCol", Types.BINARY, 16, true),
				col("BitCol", Types.BIT, 1, true),
				col("BlobCol", Types.BLOB, null, true),
				col("BooleanCol", Types.BOOLEAN, null, true),
				col("CharCol", Types.CHAR, 10, true),
				col("DateCol", Types.DATE, null, true),
				col("DecimalCol", Types.DECIMAL, 10, 2, true),
				col("DoubleCol", Types.DOUBLE, null, true),
				col("FloatCol", Types.FLOAT, null, true),
				col("IntCol", Types.INTEGER, null, true),
				col("NumericCol", Types.NUMERIC, 12, 4, true),
				col("RealCol", Types.REAL, null, true),
				col("SmallIntCol", Types.SMALLINT, null, true),
				col("TextCol", BasicTypesSvr.TEXT, null, true),
				col("TimeCol", Types.TIME, null, true),
				col("TimestampCol", Types.TIMESTAMP, null, true),
				col("TinyIntCol", Types.TINYINT, null, true),
				col("VarBinaryCol", Types.VARBINARY, 50, true),
				col("VarcharCol", Types.VARCHAR, 100, true));
		// addFk takes the child table first, then the name, parent table, parent column and child
		// column; here Employee.DepartmentId refers to Department.DepartmentId.
		addFk(employee, "FK_Employee_Department", department, "DepartmentId", "DepartmentId");
		// A self join: Employee is both parent and child, and ManagerId refers to EmployeeId.
		addFk(employee, "FK_Employee_Manager", employee, "EmployeeId", "ManagerId");
		addFk(employee, "FK_Employee_PictureFile", pictureFile, "PictureFileId", "PictureFileId");
		// A non-unique index over two columns, in the order LastName then FirstName.
		addIndex(employee, "IX_Employee_LastName", false, "LastName", "FirstName");

		Schema research = addSchema(db, "Research", "Research projects run by the departments.");
		Table project = addTable(research, "Project",
				keyCol("ProjectId"),
				col("DepartmentId", Types.INTEGER, null, false),
				col("Title", Types.VARCHAR, 100, false),
				col("StartDate", Types.DATE, null, true));
		Table experiment = addTable(research, "Experiment",
				keyCol("ExperimentId"),
				col("ProjectId", Types.INTEGER, null, false),
				col("Description", Types.VARCHAR, 255, true),
				col("RunOn", Types.TIMESTAMP, null, true));
		// A cross-schema key: Research.Project refers to Company.Department through the department
		// object built above.
		addFk(project, "FK_Project_Department", department, "DepartmentId", "DepartmentId");
		addFk(experiment, "FK_Experiment_Project", project, "ProjectId", "ProjectId");

		Schema website = addSchema(db, "Website", "The web shop.");
		Table customer = addTable(website, "Customer",
				keyCol("CustomerId"),
				col("Email", Types.VARCHAR, 100, false),
				col("Name", Types.VARCHAR, 80, false),
				col("CreatedOn", Types.TIMESTAMP, null, false));
		Table webOrder = addTable(website, "WebOrder",
				keyCol("WebOrderId"),
				col("CustomerId", Types.INTEGER, null, false),
				col("OrderedOn", Types.TIMESTAMP, null, false),
				col("Total", Types.DECIMAL, 10, 2, false));
		addFk(webOrder, "FK_WebOrder_Customer", customer, "CustomerId", "CustomerId");
		// The only unique index in the sample.
		addIndex(customer, "IX_Customer_Email", true, "Email");

		Schema finance = addSchema(db, "Finance", "Accounts and invoices of the web shop's customers.");
		Table account = addTable(finance, "Account",
				keyCol("AccountId"),
				col("CustomerId", Types.INTEGER, null, false),
				col("Balance", Types.DECIMAL, 12, 2, false));
		Table invoice = addTable(finance, "Invoice",
				keyCol("InvoiceId"),
				col("AccountId", Types.INTEGER, null, false),
				col("WebOrderId", Types.INTEGER, null, true),
				col("Amount", Types.DECIMAL, 10, 2, false),
				col("DueDate", Types.DATE, null, false));
		// Finance.Account refers to Website.Customer across schemas.
		addFk(account, "FK_Account_Customer", customer, "CustomerId", "CustomerId");
		addFk(invoice, "FK_Invoice_Account", account, "AccountId", "AccountId");
		addFk(invoice, "FK_Invoice_WebOrder", webOrder, "WebOrderId", "WebOrderId");

		// Each schema has a column of the diagram; a table whose key another table refers to sits
		// level with or above that table, so most links are straight lines.
		Diagram diagram = new Diagram(DIAGRAM_NM, new RenderConfig(1d));
		// The strategy is set before any glyph is added, so links are laid out at right angles
		// from the start.
		diagram.getRenderConfig().setLinkStrategy(new RightAngleStrategy());
		// The zones sit 20 units apart: Company spans x 20 to 820, Research starts at 840, and all
		// four run 680 high from y 20 to 700.
		addZone(diagram, "Company", new Rectangle(20, 20, 800, 680), Colors.getBlueLight());
		addZone(diagram, "Research", new Rectangle(840, 20, 380, 680), Colors.getGreenVeryLight());
		addZone(diagram, "Website", new Rectangle(1240, 20, 380, 680), Colors.getYellowSoft());
		addZone(diagram, "Finance", new Rectangle(1640, 20, 380, 680), Colors.getGrayLighter());
		// Each origin lies 20 units inside its zone's left edge and at or below y 60; the glyph's
		// width and height come from its drawer.
		addGlyph(diagram, employee, 40, 60);
		addGlyph(diagram, department, 440, 60);
		addGlyph(diagram, pictureFile, 40, 340);
		addGlyph(diagram, dataTypes, 440, 220);
		addGlyph(diagram, project, 860, 60);
		addGlyph(diagram, experiment, 860, 300);
		addGlyph(diagram, customer, 1260, 60);
		addGlyph(diagram, webOrder, 1260, 300);
		addGlyph(diagram, account, 1660, 60);
		addGlyph(diagram, invoice, 1660, 300);
		// The note at (40, 600) lies inside the Company zone, below PictureFile.
		diagram.getDiagramCollector().add(new NoteGlyph(diagram,
				"DataTypes holds one column of each common data type.", new Point(40, 600)));
		// Adding the diagram to the database means the returned Database carries both the design
		// and its diagram.
		db.add(diagram);
		return db;
	}

	/**
	 * The schema is returned so its tables can be added to it.
	 */
	private static Schema addSchema(Database db, String name, String comment) {
		Schema schema = new Schema(name);
		schema.setComment(comment);
		db.add(schema);
		return schema;
	}

	/**
	 * The first column is the table's primary key.
	 */
	private static Table addTable(Schema schema, String name, Column... columns) {
		// The table joins its schema before its columns are added.
		Table table = new Table(name);
		schema.add(table);
		for (Column column : columns) {
			table.add(column);
		}
		// Only the first column's name goes into the key, named "PK_" plus the table name, for
		// example PK_Employee; at least one column must be passed, or columns[0] throws
		// ArrayIndexOutOfBoundsException.
		List<String> pkColNames = new ArrayList<>();
		pkColNames.add(columns[0].getName());
		table.setPrimaryKey(new PrimaryKey("PK_" + name, pkColNames));
		return table;
	}

	/**
	 * A not null integer key column.
	 */
	private static Column keyCol(String name) {
		// The fifth argument false leaves the column not auto-numbered, and the scale is null.
		return new Column(name, Types.INTEGER, null, false, false, "", null, "");
	}

	/**
	 * An auto-numbered, not null integer key column: the reset script drops the sequences that
	 * PostgreSQL generates for those of Company.DataTypes and Company.PictureFile.
	 */
	private static Column autoKeyCol(String name) {
		return new Column(name, Types.INTEGER, null, false, true, "", null, "");
	}

	/**
	 * Without a scale argument the scale passed is null.
	 */
	private static Column col(String name, int dataTypeId, Integer length, boolean nullable) {
		return new Column(name, dataTypeId, length, nullable, false, "", null, "");
	}

	private static Column col(String name, int dataTypeId, Integer length, Integer scale, boolean nullable) {
		return new Column(name, dataTypeId, length, nullable, false, "", scale, "");
	}

	/**
	 * The foreign key is stored on the child table, not on the parent.
	 */
	private static void addFk(Table childTable, String name, Table parentTable, String parentColNm, String childColNm) {
		childTable.add(new ForeignKey(name, parentTable, childTable, parentColNm, childColNm));
	}

	private static void addIndex(Table table, String name, boolean isUnique, String... colNames) {
		List<IIndexColumn> columns = new ArrayList<>();
		// Each name is looked up among the table's columns, in the given order, so the index keeps
		// the column order of the call.
		for (String colName : Arrays.asList(colNames)) {
			columns.add(table.getColumn(colName));
		}
		table.add(new Index(name, columns, false, isUnique));
	}

	private static void addGlyph(Diagram diagram, Table table, int x, int y) {
		// Table glyphs go through addGlyph, while zones and the note go through add.
		diagram.getDiagramCollector().addGlyph(new TableGlyph(diagram, table, new Point(x, y)));
	}

	private static void addZone(Diagram diagram, String name, Rectangle bounds, Color color) {
		ZoneGlyph zone = new ZoneGlyph(diagram, name, bounds);
		zone.setName(name);
		zone.setColor(color);
		diagram.getDiagramCollector().add(zone);
	}
}
