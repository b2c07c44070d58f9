/*
 * Works out how wide a table glyph must be, in text-width units, from the table's title, its
 * displayed columns and the diagram's render config. The header width is the title's header-text
 * width plus space for three icons. Each column's detail width is the measured text of the detail
 * phrases the verbosity enables, plus fixed gaps between them. The total is the widest column name
 * plus the widest detail, with icon space after the name and at the edges. It is raised to the
 * header width when the table shows columns. Every public getter reruns the whole calculation, so
 * no call order is needed.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.diagram.column.ColumnDiagramTextFormatter;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.calc.IconGlyphSizeCalc;

import java.util.ArrayList;
import java.util.List;

/**
 * Calculates the table glyph widths.
 */
public class TableGlyphWidthCalc {
    private final TableGlyph tableGlyph;
    private final Table table;
    private final RenderConfig renderConfig;
    private final DbVerbosity vb;
    /**
     * Widest column name plus the after-name icon space; rewritten on each doCalcs run.
     */
    private int colNmMaxWidth;
    private final ColumnDiagramTextFormatter columnTextFormatter = new ColumnDiagramTextFormatter();
    private final IconGlyphSizeCalc iconGlyphSizeCalc = new IconGlyphSizeCalc();
    /**
     * Both this and totalWidth are scratch results of doCalcs and are not valid until a getter has
     * run.
     */
    private int headerWidth;
    private int totalWidth;
    private final TableTitleStringBldr tableTitleStrBldr = new TableTitleStringBldr();
        /**
         * Icon slots counted at the glyph edges; getEdgeIconSpace adds a fixed 8 on top of them.
         */
        public final static int EDGE_ICON_COUNT = 4;
        public final static int AFTER_COL_NM_ICON_COUNT = 2;
    /**
     * Takes the glyph's diagram render config, its verbosity and the glyph's table once; later
     * calculations read these fields.
     */
    public TableGlyphWidthCalc(TableGlyph tableGlyph) {
        this.tableGlyph = tableGlyph;
        this.renderConfig = tableGlyph.getDiagram().getRenderConfig();
        this.vb = this.getRenderConfig().getDbVerbosity();
        this.table = tableGlyph.getTable();
    }

    //--------------------------------Public Methods------------------------------------------

    /*
     * @return  Total width of the table glyph
     */
    public int getWidth() {
        // Recomputes from scratch, so the result follows the current display columns and
        // verbosity.
        this.doCalcs();
        return this.totalWidth;
    }

    /*
     * @return  Width of column name String
     */
    public int getColNmMaxWidth() {
        this.doCalcs();
        return this.colNmMaxWidth;
    }

    //----------------------Private Methods ------------------------------------
    private void doCalcs() {
        // Runs first because the final step compares the summed width against headerWidth.
        this.calcHeaderWidth();

        List<String> colNames = new ArrayList<>();
        int maxDetailWidth = 0;

        for (Column column: this.getDisplayColumns()) {
            colNames.add(column.getName());
            int detailWidth = this.calcColumnDetailsWidth(column);
            maxDetailWidth = Math.max(detailWidth, maxDetailWidth);
        }

        // With icon space 10, after-name space is 2*10+2 = 22, so a widest name of 60 gives 82.
        this.colNmMaxWidth = this.getRenderConfig().getTextWidthStore().getMaxTextsWidth(colNames)
                            + this.getAfterNmIconSpace() ;

        //determine required width as sum of column details and column name widths
        this.totalWidth = this.colNmMaxWidth + maxDetailWidth + this.getEdgeIconSpace();

        // Continuing the example, a widest detail of 100 and edge space 4*10+8 = 48 give 230; a
        // header of 220 + 3*10 = 250 wins. With no display columns the header width is not
        // applied.
        if (!this.getDisplayColumns().isEmpty()) {
            //table has columns, so use the bigger of header width and calculated width
            this.totalWidth = Math.max(this.headerWidth, this.totalWidth);
        }
    }

    private void calcHeaderWidth() {
        //gets the width of table header icons, title and spaces around them.
        int titleWidth
            = getHeaderWidth(this.getTitleStr());

        // Header row reserves space for three icons beside the title.
        int tableHeaderIconCnt = 3;


        this.headerWidth = titleWidth + tableHeaderIconCnt * this.getIconSpace() ;
    }

    private int calcColumnDetailsWidth(Column column) {

        // The formatter holds the current column, so it must be set before any of its text getters
        // are called.
        this.columnTextFormatter.setColumn(column);
        StringBuilder sb = new StringBuilder();
        int phraseCount=0;

        if (vb.getShowFlag(DbVerbosity.getKeyDataType())) {
            sb.append(this.getDataTypeText(column));
            phraseCount++;
        }
        if (vb.getShowFlag(DbVerbosity.getKeySigned())) {
            sb.append(this.columnTextFormatter.getSignedText());
            phraseCount++;
        }
        if (vb.getShowFlag(DbVerbosity.getKeyAutoNumber())) {
            sb.append(this.columnTextFormatter.getAutoNumberText());
            phraseCount++;
        }
        if (vb.getShowFlag(DbVerbosity.getKeyDefault())) {
            sb.append(this.columnTextFormatter.getDefaultText());
            phraseCount++;
        }

        if (vb.getShowFlag(DbVerbosity.getKeyComment())) {
            sb.append(this.columnTextFormatter.getCommentText());
            phraseCount++;
        }

        String detailStr = sb.toString();
        int strWidth = this.getTextWidth(detailStr);

        // a fixed gap between each pair of adjacent detail phrases
        int totalSpace = phraseCount > 0 ? (phraseCount - 1) * 5 : 0;
        // Five units per gap between adjacent phrases: three enabled phrases give 10, one gives 0,
        // and none give 0 plus the width of an empty string.
        return strWidth + totalSpace;
    }

    /**
     * Text is the type description, then length/scale only when the Length flag is on and the type
     * uses a length, then the array text, which is always appended.
     */
    private String getDataTypeText(Column column){
        this.columnTextFormatter.setColumn(column);
        boolean showLengthFlag
                = this.vb.getShowFlag(DbVerbosity.getKeyLength());
        IDataType dataType = column.getDataType();
        boolean displayLength = showLengthFlag && dataType.isLengthUsed();

        StringBuilder sb = new StringBuilder();
        sb.append(column.getDataTypeDesc());
        if (displayLength) {
            sb.append(this.columnTextFormatter.getLengthScaleText());
        }
        sb.append(this.columnTextFormatter.getArrayText());
        String str = sb.toString();
        return  str;
    }

    private String getTitleStr() {
        return this.tableTitleStrBldr.getTitleStr(this.table, this.vb);
    }

    //------------------------------------Other Private Methods--------------------------------

    private int getAfterNmIconSpace() {
        int iconsSpace = AFTER_COL_NM_ICON_COUNT * this.getIconSpace() + 2;
        return iconsSpace;
    }

    private int getEdgeIconSpace(){
        int iconsSpace = EDGE_ICON_COUNT * this.getIconSpace() + 8;
        return iconsSpace;
    }

    /**
     * Gets the space around the icon.
     * @return space width
     */
    private int getIconSpace() {
        // Icon space scales with the render config's scale factor, so every icon-based width above
        // scales with it.
        return this.iconGlyphSizeCalc.getIconSpace(this.getRenderConfig().getScaleFactor());
     }

    private Font getFont(){
        return this.getRenderConfig().getFont();
    }

    private RenderConfig getRenderConfig() {
        return this.renderConfig;
    }

    private int getTextWidth(String text) {
        return this.renderConfig.getTextWidthStore().getTextWidth(text);
    }

    private int getHeaderWidth(String text) {
        return this.renderConfig.getTextWidthStore().getHeaderWidth(text);
    }

    private List<Column> getDisplayColumns(){
        return this.tableGlyph.getDisplayColumns();
    }

}
