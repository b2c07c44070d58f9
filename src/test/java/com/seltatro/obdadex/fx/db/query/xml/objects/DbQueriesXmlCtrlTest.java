/*
 * A query is built with the same commands the query tab uses, the design is saved to XML through
 * DatabaseXmlCtrl and loaded again, and the loaded query is compared with the original. The SQL
 * from QueryDqlBldr is the main comparison, together with the diagram's glyphs, positions and
 * render settings. The second test removes a table from the design before saving, and the loaded
 * query must then leave that table out.
 */
package com.seltatro.obdadex.fx.db.query.xml.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.xml.DatabaseXmlCtrl;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.bldr.full.QueryDqlBldr;
import com.seltatro.obdadex.fx.db.query.command.direct.Column.AddSelectQueryColumnCmd;
import com.seltatro.obdadex.fx.db.query.command.direct.table.AddQueryTableCmd;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyphExtractor;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxToolkit;

/**
 * Queries in the design file (DatabaseXmlCtrl), made as the query tab makes them.
 */
class DbQueriesXmlCtrlTest {
	/**
	 * The Customer-to-Account join, which both expected statements contain because it stays when
	 * Invoice is removed.
	 */
	private static final String ACCOUNT_JOIN =
			"\tINNER JOIN Finance.Account ON Website.Customer.CustomerId = Finance.Account.CustomerId\n";

	/** The glyphs measure their text with JavaFX. */
	@BeforeAll
	static void startToolkit() throws Exception {
		// Needed once before any glyph is made.
		FxToolkit.registerPrimaryStage();
	}

	/**
	 * Customer, Account and Invoice, with Customer.Name and Invoice.Amount ticked.
	 */
	private static DbQuery addQuery(Database db) {
		DbQuery query = new DbQuery("Invoices");
		db.add(query);
		query.checkInitDiagram();
		// The order fixes the indexes used below: 0 Customer, 1 Account, 2 Invoice.
		for (String dotNote : new String[] { "Website.Customer", "Finance.Account", "Finance.Invoice" }) {
			new AddQueryTableCmd(query, db.getTableFromDotNote(dotNote)).actionPerformed();
		}
		// Column 2 of Customer is Name and column 3 of Invoice is Amount, as the expected SELECT
		// shows.
		new AddSelectQueryColumnCmd(query.getQueryTables().get(0).getQueryColumns().get(2)).actionPerformed();
		new AddSelectQueryColumnCmd(query.getQueryTables().get(2).getQueryColumns().get(3)).actionPerformed();
		return query;
	}

	private static DbQuery saveAndLoad(Database db, Path dir) throws Exception {
		File file = dir.resolve("sample.xml").toFile();
		DatabaseXmlCtrl.save(db, file);
		// The loaded design's first query is the only one added.
		return DatabaseXmlCtrl.load(file).getQueries().get(0);
	}

	@Test
	void queryWithItsDiagramSurvivesTheRoundTrip(@TempDir Path dir) throws Exception {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		DbQuery query = addQuery(db);
		QueryTable invoice = query.getQueryTables().get(2);
		// The aliases appear in the SQL as "AS i" and "AS Due", and i replaces the table name in
		// its ON clause.
		invoice.setAlias("i");
		invoice.getQueryColumns().get(3).setAlias("Due");
		// Glyphs are keyed by the table name alone, not by schema.table.
		query.getDiagram().getGlyph("Invoice").move(new Point(300, 120));
		query.getDiagram().getRenderConfig().setZoom(new Zoom(1.5));
		query.getDiagram().getRenderConfig().setFont(Font.Builder.newInstance("Verdana", 14).build());
		// Built before saving, so it can be compared with the SQL of the loaded query.
		String sql = new QueryDqlBldr().buildQueryDql(query);

		DbQuery back = saveAndLoad(db, dir);

		assertEquals("SELECT Website.Customer.Name,\n\ti.Amount AS Due\nFROM Website.Customer\n" + ACCOUNT_JOIN
				+ "\tINNER JOIN Finance.Invoice AS i ON Finance.Account.AccountId = i.AccountId\n", sql);
		assertEquals("Invoices", back.getName());
		assertEquals(sql, new QueryDqlBldr().buildQueryDql(back));
		// Zoom and font are compared through the render config's equals.
		assertEquals(query.getDiagram().getRenderConfig(), back.getDiagram().getRenderConfig());
		assertEquals(3, new QueryTableGlyphExtractor().getQueryTableGlyphs(back.getDiagram()).size());
		Glyph invoiceGlyph = back.getDiagram().getGlyph("Invoice");
		assertEquals(new Point(300, 120), invoiceGlyph.getBounds().getOrigin());
	}

	@Test
	void aTableTakenFromTheDesignLeavesTheLoadedQuery(@TempDir Path dir) throws Exception {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		addQuery(db);
		// Invoice is removed from the design after the query is built, so the saved query still
		// refers to it.
		db.getSchema("Finance").remove(Table.getClassName(), "Invoice");

		DbQuery back = saveAndLoad(db, dir);

		// Invoice and its Amount column are gone, and the SELECT and FROM end at the Account join.
		assertEquals("SELECT Website.Customer.Name\nFROM Website.Customer\n" + ACCOUNT_JOIN,
				new QueryDqlBldr().buildQueryDql(back));
	}
}
