/*
 * Each test builds a small design in memory, has DocCtrl write the HTML documentation into a
 * temporary folder, and then reads the files back. The first test checks the index page's counts,
 * the stylesheet and the naming of the column pages. The second test follows every local href and
 * src on every page and requires each one to point to a written file.
 */
package com.seltatro.obdadex.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.AppOLD;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The HTML documentation that Tools > HTML Documentation... writes.
 */
class DocCtrlTest {
	/**
	 * JUnit gives each test a new empty folder, so one test's pages never mix with another's.
	 */
	@TempDir
	Path folder_;

	/** The count in the index page's row for the given objects. */
	private static String count(String index, String objects) {
		// The object name ends a link, and the next cell holds the count: ">Tables</a></td><td
		// class=\"n\">2<" gives "2", and any attributes on that cell are allowed.
		Matcher matcher = Pattern.compile(">" + objects + "</a></td><td[^>]*>(\\d+)<").matcher(index);
		assertTrue(matcher.find(), objects);
		return matcher.group(1);
	}

	@Test
	void theDocsOfATwoTableDesignHoldAnIndexPageAndAPagePerColumn() throws Exception {
		AppOLD.startup(null, AppOLD.MODE_REGULAR);
		Database db = new Database("shop");
		Schema schema = new Schema("sales");
		db.add(schema);
		Table customer = new Table("customer");
		schema.add(customer);
		customer.add(new Column("customer_id", Types.INTEGER, null, false));
		customer.add(new Column("name", Types.VARCHAR, 40, false));
		Table order = new Table("order_line");
		schema.add(order);
		order.add(new Column("order_id", Types.INTEGER, null, false));
		schema.add(new Sequence("order_seq", 1, ""));

		// The status callback ignores progress; only the final result is checked.
		ITestResult result = new DocCtrl(db, folder_.toFile(), status -> { }).writeDocs();
		assertTrue(result.getPassed(), result.getDetail());

		String index = Files.readString(folder_.resolve("index.html"));
		assertTrue(index.contains("<head>"), index);
		assertTrue(index.contains("href=\"css/docstyle.css\""), index);
		// customer and order_line make two tables; there are no views; order_seq is the one
		// sequence.
		assertEquals("2", count(index, "Tables"));
		assertEquals("0", count(index, "Views"));
		assertEquals("1", count(index, "Sequences"));
		assertTrue(folder_.resolve("css/docstyle.css").toFile().isFile());
		// list() gives names in no set order, so they are sorted before the comparison.
		String[] columnPages = folder_.resolve("columns").toFile().list();
		Arrays.sort(columnPages);
		// Column pages are named schema_table_column, for example sales_customer_name.html.
		assertEquals(Arrays.asList("sales_customer_customer_id.html", "sales_customer_name.html",
				"sales_order_line_order_id.html"), Arrays.asList(columnPages));
		assertTrue(Files.readString(folder_.resolve("columns/sales_customer_name.html"))
				.contains("<h1>Column: name</h1>"));
	}

	@Test
	void everyLinkAndImageOfTheWrittenPagesLeadsToAWrittenFile() throws Exception {
		AppOLD.startup(null, AppOLD.MODE_REGULAR);
		Database db = new Database("shop");
		Schema schema = new Schema("sales");
		db.add(schema);
		Table product = new Table("product");
		schema.add(product);
		product.add(new Column("id", Types.INTEGER, null, false));
		product.setPrimaryKey(new PrimaryKey("product_pkey", new ArrayList<>(List.of("id"))));
		Table line = new Table("order_line");
		schema.add(line);
		line.add(new Column("product_id", Types.INTEGER, null, true));
		// Links order_line.product_id to product.id, which gives the table and column pages links
		// to follow.
		line.add(new ForeignKey("order_line_product_fk", product, line, "id", "product_id"));
		schema.add(new View("big_lines", "SELECT * FROM sales.order_line"));

		assertTrue(new DocCtrl(db, folder_.toFile(), status -> { }).writeDocs().getPassed());
		// Captures each href or src value up to a quote or '#', so "page.html#x" checks page.html;
		// http: and mailto: links are left out.
		Pattern link = Pattern.compile("(?:href|src)=\"(?!http:|mailto:)([^\"#]+)");
		try (Stream<Path> files = Files.walk(folder_)) {
			for (Path page : files.filter(file -> file.toString().endsWith(".html")).toList()) {
				Matcher matcher = link.matcher(Files.readString(page));
				while (matcher.find()) {
					// Resolved from the page's own folder and normalized: ../columns/x.html from
					// tables/ becomes columns/x.html.
					Path target = page.resolveSibling(matcher.group(1)).normalize();
					assertTrue(Files.isRegularFile(target), page + " links " + matcher.group(1));
				}
			}
		}
		assertTrue(Files.readString(folder_.resolve("tables/sales_order_line.html"))
				.contains("href=\"../columns/sales_order_line_product_id.html\""));
	}
}
