package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.object.DiagramCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Finds the foreign keys of a table, or of a diagram, in a database.
 */
public final class ForeignKeyUtil {

    private final Database db_;

    public ForeignKeyUtil(Database db) {
        db_ = db;
    }

    /**
     * @param relationId ForeignKey.CHILD_ID (1): the keys the table holds; ForeignKey.PARENT_ID
     *                   (0): the keys of the database that reference the table.
     */
    public List<ForeignKey> getFksForTable(Table table, int relationId) {
        // Any value other than CHILD_ID is treated as PARENT_ID.
        if (relationId == ForeignKey.CHILD_ID) {
            return table.getFks();
        }
        // Scans every foreign key of the database, matching by dot note ignoring case, so a
        // table's key to itself is included.
        return db_.getAllForeignKeys().stream()
                .filter(fk -> fk.getParentTable().getDotNote().equalsIgnoreCase(table.getDotNote()))
                .collect(Collectors.toList());
    }

    /**
     * The keys held by the tables shown on the diagram whose parent table is shown too.
     */
    public static List<ForeignKey> getAllForeignKeysInDiagram(DiagramCollector diagramCollector) {
        List<ForeignKey> fks = new ArrayList<>();
        for (Glyph glyph : diagramCollector.getGlyphs()) {
            if (glyph instanceof TableGlyph) {
                for (ForeignKey fk : ((TableGlyph) glyph).getTable().getFks()) {
                    // A key whose parent table has no glyph on the diagram is left out, since
                    // there is nothing there to link it to.
                    if (diagramCollector.getTableGlyph(fk.getParentTable().getDotNote()) != null) {
                        fks.add(fk);
                    }
                }
            }
        }
        return fks;
    }
}
