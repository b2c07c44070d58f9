package com.seltatro.obdadex.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.AppOLD;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Types;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The HTML documentation that Tools > HTML Documentation... writes.
 */
class DocCtrlTest {
	@TempDir
	Path folder_;

	/** The count in the index page's row for the given objects. */
	private static String count(String index, String objects) {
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

		ITestResult result = new DocCtrl(db, folder_.toFile(), status -> { }).writeDocs();
		assertTrue(result.getPassed(), result.getDetail());

		String index = Files.readString(folder_.resolve("index.html"));
		assertTrue(index.contains("<head>"), index);
		assertTrue(index.contains("href=\"css/docstyle.css\""), index);
		assertEquals("2", count(index, "Tables"));
		assertEquals("0", count(index, "Views"));
		assertEquals("1", count(index, "Sequences"));
		assertTrue(folder_.resolve("css/docstyle.css").toFile().isFile());
		String[] columnPages = folder_.resolve("columns").toFile().list();
		Arrays.sort(columnPages);
		assertEquals(Arrays.asList("sales_customer_customer_id.html", "sales_customer_name.html",
				"sales_order_line_order_id.html"), Arrays.asList(columnPages));
		assertTrue(Files.readString(folder_.resolve("columns/sales_customer_name.html"))
				.contains("<h1>Column: name</h1>"));
	}
}
