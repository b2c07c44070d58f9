package com.seltatro.obdadex.element.db;

import com.obdadex.sketch.link.ESocketEnd;
import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.IDotNotable;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.StringPair;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.element.ui.IConfirmRemove;
import com.seltatro.obdadex.jdbc.db.joint.CardinalityFactory;
import com.seltatro.obdadex.jdbc.db.joint.EJointType;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

/**
 * This class corresponds to the FOREIGN KEY clause in the CREATE TABLE statement.
 *
 * @see #setObjects(String, Table, Table)
 * @see Column
 * @see Table
 */

public final class ForeignKey
        implements Identifiable, Comparable, ICommentReadable, IDotNotable, IConfirmRemove {

    /**
     * The name of the key.
     */
    private String name;

    /**
     * The explanatory comment.
     */
    private String comment_ = "";

    /**
     * The table objects used in the key.
     */
    private Table parentTable_;

    /**
     * The child table is the one that holds the key; the collector, the dot note and the key's
     * identity all come from it.
     */
    private Table childTable_;

    /**
     * What type of action should be applied to this column when the on UPDATE
     * action is invoked on the parent column.
     */
    private int updActionId_ = NO_ACTION;

    /**
     * What type of action should be applied to this column when the on DELETE
     * action is invoked on the parent column.
     */
    private int delActionId_ = NO_ACTION;

    /**
     * The foreign key relationship between the Parent and Foreign Key columns.
     */
    private List<StringPair> columnPairs_ = new ArrayList<>();

    /**
     * The parent column that gets selected to use for building the key line in the SQL
     * statement.
     */
    private String parentLinkColNm_;

    /**
     * The cardinality of the child relation. The parent cardinality is
     * calculated from what's known about the child.
     *
     * @see #getParentCardinality()
     */
    private final Cardinality childCardinality_;

    /**
     * The name of this class as a string.
     */
    public static final String CLZ = "ForeignKey";

    /**
     * The display name of this class as a string.
     */
    public static final String CLZ_DISPLAY = "Foreign Key";

    /**
     * The column header for the parent table.
     */
    public static final String HD_PARENT_TABLE = "Parent Table";

    /**
     * The column header for the child table.
     */
    public static final String HD_CHILD_TABLE = "Child Table";

    /**
     * The column header for the parent table columns.
     */
    public static final String HD_PARENT_COLS = "Parent Columns";

    /**
     * The column header for the child table columns.
     */
    public static final String HD_CHILD_COLS = "Child Columns";

    /**
     * The column header for the parent table relations.
     */
    public static final String HD_PARENT_RELATIONS = "Parent Relations";

    /**
     * The column header for the child table relations.
     */
    public static final String HD_CHILD_RELATIONS = "Child Relations";

    /**
     * The column header for the parent cardinality.
     */
    public static final String HD_PARENT_CARDINALITY = "Parent Cardinality";

    /**
     * The column header for the child cardinality.
     */
    public static final String HD_CHILD_CARDINALITY = "Child Cardinality";

    /**
     * For exporting/importing in cases where unique names are required.
     */
    public static final String HD_PARENT_TABLE_PACKED = "ParentTable";

    /**
     * For exporting/importing in cases where unique names are required.
     */
    public static final String HD_CHILD_TABLE_PACKED = "ChildTable";

    /**
     * The header for the delete action.
     */
    public static final String HD_DELETE_ACTION = "Delete Action";

    /**
     * The header for the update action.
     */
    public static final String HD_UPDATE_ACTION = "Update Action";

    /**
     * XML node attribute description
     */
    public static final String XML_DELETE_ACTION = "DeleteAction";

    /**
     * XML node attribute description
     */
    public static final String XML_PARENT_LINK_COL_NM = "ParentLinkColNm";

    /**
     * Relation ID of the parent side.
     */
    public static final int PARENT_ID = 0;

    /**
     * Relation ID of the child side.
     */
    public static final int CHILD_ID = 1;

    /**
     * Delete/Update Action ID "no action".
     */
    public static final int NO_ACTION = 3;

    /**
     * Delete/Update Action ID "restrict".
     */
    public static final int RESTRICT = 1;

    /**
     * Delete/Update Action ID "cascade".
     */
    public static final int CASCADE = 0;

    /**
     * Delete/Update Action ID "set null".
     */
    public static final int SET_NULL = 2;

    /**
     * Delete/Update Action ID "set default".
     */
    public static final int SET_DEFAULT = 4;

    /**
     * Constructs with default values and the default child cardinality.
     */
    public ForeignKey(Table childTable) {
        // This constructor leaves the name, parent table, column pairs and parent link column
        // unset, so name-based methods and equals fail until they are filled in.
        super();
        childTable_ = childTable;
        childCardinality_ = getDefaultCardinality(CHILD_ID);
    }

    /**
     * Constructs a key with a single column pair.
     *
     * @param theName         The key name.
     * @param parTbl          The parent table.
     * @param chdTbl          The table containing the key.
     * @param theParentColumn The key's parent column name, also used as the
     *                        parent link column.
     * @param theChildColumn  The key's child column name.
     * @throws IllegalArgumentException
     */
    public ForeignKey(String theName, Table parTbl, Table chdTbl,
                         String theParentColumn, String theChildColumn)
            throws IllegalArgumentException {

        /* Set values.
         */
        columnPairs_.add(new StringPair(theParentColumn, theChildColumn));
        // The pair is added before the tables are set; the parent column also becomes the parent
        // link column.
        setObjects(theName, parTbl, chdTbl);
        childCardinality_ = getDefaultCardinality(CHILD_ID);
        parentLinkColNm_ = theParentColumn;
    }


    /**
     * Constructs a key with all of its properties.
     *
     * @param theName          The key name.
     * @param parTbl           The parent table.
     * @param chdTbl           The table containing the key.
     * @param columns          A list of StringPairs of parent columns and their
     *                         associated child columns.
     * @param delActionId      The action which will be invoked when the Delete
     *                         Action is invoked
     * @param updActionId      The action which will be invoked when the UPDATE
     *                         Action is invoked.
     * @param comment          The comment that is to be used.
     * @param childCardinality The cardinality of the child relation.
     * @param parentLinkColNm  The parent link column name.
     * @throws IllegalArgumentException
     */
    public ForeignKey(String theName, Table parTbl, Table chdTbl,
                      List columns, int delActionId, int updActionId,
                      String comment, Cardinality childCardinality,
                      String parentLinkColNm)
            throws IllegalArgumentException {
        // The list is copied so later changes to the caller's list do not reach this key; the
        // pairs themselves are shared.
        this.columnPairs_ = new ArrayList<>(columns);
        setObjects(theName, parTbl, chdTbl);
        setDeleteActionId(delActionId);
        setUpdateActionId(updActionId);
        comment_ = comment;
        childCardinality_ = childCardinality;
        parentLinkColNm_ = parentLinkColNm;
    }

    /**
     * Clones the object using the supplied child table.
     */
    public ForeignKey clone(Table newChildTable) {
        ForeignKey fkClone = null;

        // The clone keeps the parent table, actions, comment, cardinality and link column, and
        // swaps only the child table.
        fkClone = new ForeignKey(getName(),
                getParTbl(),
                newChildTable,
                getColumns(),
                getDeleteActionId(),
                getUpdateActionId(),
                getComment(),
                getChildCardinality(),
                getParentLinkColNm()
        );

        return fkClone;
    }


    /**
     * Sets the key name and the parent and child tables.
     *
     * @param theName The key name.
     * @param parTbl  The parent table.
     * @param chdTbl  The table containing the key.
     */
    private void setObjects(String theName, Table parTbl, Table chdTbl)
            throws IllegalArgumentException {

        setName(theName);
        setParentTable(parTbl);
        childTable_ = chdTbl;

    }

    /**
     * True when at least one of the given tables is this key's parent or child table, compared by
     * dot note.
     */
    public boolean dependsOnTables(List<Table> tables) {
        return tables.stream()
                .filter(table -> dependsOnTable(table))
                .findAny()
                .isPresent();
    }

    private boolean dependsOnTable(Table table) {
        // Throws NullPointerException when the parent table is unset.
        return table.getDotNote().equals(getParentTable().getDotNote()) ||
                table.getDotNote().equals(getChildTable().getDotNote());
    }

    /**
     * Sets the action which will be invoked when the DELETE Action is invoked.
     * This is the SQL equivalent of the ON DELETE clause.
     */
    public void setDeleteActionId(int delActionId) {
        delActionId_ = delActionId;
    }

    /**
     * Sets the action which will be invoked when the UPDATE Action is invoked.
     * This is the SQL equivalent of the ON UPDATE clause.
     */
    public void setUpdateActionId(int updActionId) {
        updActionId_ = updActionId;
    }

    /**
     * Self-explanatory.
     */
    public void setComment(String comment) {
        comment_ = comment;
    }

    @Override
    public Collector getCollector() {
        // The child table owns the key, so it acts as the key's collector.
        return getChildTable();
    }

    @Override
    public boolean getConfirmRemove() {
        return false;
    }

    /**
     * Tests whether the Data Type and Length of two columns match.
     *
     * @param colA The first column
     * @param colB The second column
     * @return The results of the test. Result isOk() = false: The data types do
     * not match. See the message for more detail.
     */
    static public ITestResult checkColumnDataTypes(Column colA, Column colB) {

        ITestResult result = new DataEntryResult(true);
        String descA, descB;

        /* Check the data types.
         */
        descA = colA.getDataTypeDescFull();
        descB = colB.getDataTypeDescFull();
        // Full descriptions are compared exactly and case-sensitively; a mismatch gives a warning
        // result, not an exception.
        if (!descA.equals(descB)) {
            result = new DataEntryResult(
                    false,
                    "Warning - Data Type Mismatch",
                    "The data types of the two columns do not match. \n" +
                            "     " + descA + "\n     " + descB + "\n" +
                            "Some DBMSs may require foreign key columns to have identical data types.");
        }
        return result;
    }

    /**
     * Value comparison of two key instances. Compares the name, table names,
     * actions, columns, comment, cardinalities and parent link column name.
     *
     * @param o A key to compare.
     * @return true: The instances are equivalent. false: The
     * instances are not equivalent.
     */
    @Override
    public boolean equals(Object o) {

        /* Check the simple ones first
         * to avoid throwing an exception.
         */
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof ForeignKey)) {
            return false;
        }
        ForeignKey other = (ForeignKey) o;
        // Table names are compared without schema, so keys on same-named tables in different
        // schemas can be equal.
        if (!other.getName().equals(this.getName())) {
            return false;
        }
        if (!other.getParentTable().getName()
                .equals(this.getParentTable().getName())) {
            return false;
        }
        if (!other.getChildTable().getName()
                .equals(this.getChildTable().getName())) {
            return false;
        }
        if (other.getDeleteActionId() != this.getDeleteActionId()) {
            return false;
        }
        if (other.getUpdateActionId() != this.getUpdateActionId()) {
            return false;
        }
        // Columns are compared as CSV strings, so pair order matters: (a,b) and (b,a) are not
        // equal.
        if (!other.getParentColumnsCsv().equals(this.getParentColumnsCsv())) {
            return false;
        }
        if (!other.getChildColumnsCsv().equals(this.getChildColumnsCsv())) {
            return false;
        }
        if (!other.getComment().equals(this.getComment())) {
            return false;
        }
        // The parent cardinality is derived from the key itself, so this comparison follows from
        // the other fields as well.
        if (!other.getParentCardinality().equals(this.getParentCardinality())) {
            return false;
        }
        if (!other.getChildCardinality().equals(this.getChildCardinality())) {
            return false;
        }
        // Throws NullPointerException when this or the other key has no parent link column.
        if (!other.getParentLinkColNm().equals(this.getParentLinkColNm())) {
            return false;
        }
        return true;
    }

    /**
     * Value comparison of two key instances that only compares the table names
     * (ignoring case) and the parent and child column names. It doesn't take
     * into account the following:
     * <ul>
     * <li>Cardinality</li>
     * <li>Comment</li>
     * <li>Parent Link Col Nm</li>
     * <li>Actions (Delete and Update Action)</li>
     * <li>FK name</li>
     * </ul>
     */
    public boolean equalsMySqlOld(ForeignKey oldMysqlFk) {
        // Table names are compared ignoring case; column lists are compared case-sensitively and
        // in order.
        if (!oldMysqlFk.getParTbl().getName().equalsIgnoreCase(
                this.getParTbl().getName())) {
            return false;
        }
        if (!oldMysqlFk.getChdTbl().getName().equalsIgnoreCase(
                this.getChdTbl().getName())) {
            return false;
        }
        if (!oldMysqlFk.getParentColumnsCsv().equals(this.getParentColumnsCsv())) {
            return false;
        }
        if (!oldMysqlFk.getChildColumnsCsv().equals(this.getChildColumnsCsv())) {
            return false;
        }
        return true;
    }

    /**
     * Compare based on dot note.
     *
     * @param o A key to compare.
     * @return the dot note comparison result, or 0 if o is not a ForeignKey.
     */
    @Override
    public int compareTo(Object o) {
        int value = 0;
        // Non-ForeignKey arguments compare as equal (0) rather than throwing.
        if (o instanceof ForeignKey) {
            ForeignKey otherFk = (ForeignKey) o;
            String otherDotNote = otherFk.getDotNote();
            value = this.getDotNote().compareTo(otherDotNote);
        }
        return value;
    }

    /**
     * Reads the cardinality from the XML element, or the default cardinality
     * for the relation if there is none.
     */
    public static Cardinality getXmlCardinality(Element elmFk, int relationId) {
        Cardinality lCardi = null;

        /* Import the cardinality if it exists.
         * If not, take a guess depending on the type of key.
         */
        Element elmCardi = XmlHelper.getFirstElementByTagName(elmFk,
                Cardinality.clazz());
        // When the element has no cardinality child, the default for the relation side is used.
        if (elmCardi != null)
            lCardi = Cardinality.fromXml(elmCardi);
        else
            lCardi = getDefaultCardinality(relationId);

        return lCardi;

    }

    /**
     * Returns the relations header for the relation ID.
     */
    public static String getRelationsStr(int relationId) {
        String str;
        // Any id other than PARENT_ID is treated as the child side.
        str = (relationId == PARENT_ID) ? HD_PARENT_RELATIONS : HD_CHILD_RELATIONS;
        return str;
    }

    /**
     * Returns this instance unchanged.
     *
     * @param oldTableName The old table name.
     * @param newTableName The new table name to swap.
     */
    public ForeignKey getUpdatedTableNameInstance(String oldTableName, String newTableName) {
        return this;
    }

    /**
     * Returns the renamed instance.
     *
     * @param newNm The new foreign key name
     */
    public ForeignKey getRenamedInstance(String newNm) {
        // The new key copies the column pair list, so renaming does not share pair storage with
        // this key.
        ForeignKey newFk = new ForeignKey(newNm,
                getParTbl(),
                getChdTbl(),
                columnPairs_,
                getDeleteActionId(),
                getUpdateActionId(),
                getComment(),
                getChildCardinality(),
                getParentLinkColNm()
        );

        return newFk;
    }

    /**
     * Returns an instance of the same Foreign Key using the supplied parent and child tables.
     *
     * @param tblPar new parent table
     * @param tblChd new child table
     */
    public ForeignKey getDupUseTables(Table tblPar, Table tblChd) {
        ForeignKey newFk = new ForeignKey(getName(),
                tblPar,
                tblChd,
                columnPairs_,
                getDeleteActionId(),
                getUpdateActionId(),
                getComment(),
                getChildCardinality(),
                getParentLinkColNm()
        );
        return newFk;
    }

    /**
     * Returns a duplicate instance with the same properties except comment set to blank.
     */
    public ForeignKey getDupNoCmm() {
        ForeignKey newFk = new ForeignKey(getName(),
                getParTbl(),
                getChdTbl(),
                columnPairs_,
                getDeleteActionId(),
                getUpdateActionId(),
                "",
                getChildCardinality(),
                getParentLinkColNm()
        );
        return newFk;
    }

    /**
     * Returns an instance of the same Foreign Key with the references to the
     * old column name (depending upon specified relation ID) replaced.
     *
     * @param relationId   PARENT_ID |CHILD_ID
     * @param oldColumnName Old column name
     * @param newColumnName New column name
     * @return null: No match
     */
    public ForeignKey getUpdatedColumnNameInstance(int relationId, String oldColumnName,
                                                   String newColumnName) {
        ForeignKey newFk = null;

        // Only the chosen side's names decide whether anything changes; when there is no match the
        // method returns null, not this key.
        List columnNames = (relationId == PARENT_ID) ? getParentColumnsOld() : getChildColumnsOld();

        //if there are any matches
        if (columnNames.contains(oldColumnName)) {
            List newColumns = new ArrayList();
            String oldPar, oldChd, newPar, newChd;
            List oldColumns = getColumns();
            Iterator it = oldColumns.iterator();
            while (it.hasNext()) {
                StringPair pair = (StringPair) it.next();
                oldPar = pair.getStrA();
                oldChd = pair.getStrB();
                // Both replacements are computed, but only the side selected by relationId is
                // applied. For example, renaming parent "id" to "pk" turns pair id/id into pk/id.
                newPar = oldColumnName.equals(oldPar) ? newColumnName : oldPar;
                newChd = oldColumnName.equals(oldChd) ? newColumnName : oldChd;
                //insert the appropriate new values
                if (relationId == PARENT_ID) {
                    newColumns.add(new StringPair(newPar, oldChd));
                } else {
                    newColumns.add(new StringPair(oldPar, newChd));
                }
            }
            String newParLinkColNm = this.getParentLinkColNm();
            // The link column follows a rename only on the parent side, because it always names a
            // parent column.
            if (relationId == PARENT_ID && getParentLinkColNm().equals(oldColumnName)) {
                newParLinkColNm = newColumnName;
            }
            newFk = new ForeignKey(getName(),
                    getParTbl(),
                    getChdTbl(),
                    newColumns,
                    getDeleteActionId(),
                    getUpdateActionId(),
                    getComment(),
                    getChildCardinality(),
                    newParLinkColNm
            );
        }
        return newFk;
    }

    /**
     * Self-explanatory.
     */
    public void setParentTable(Table table) {
        parentTable_ = table;
    }

    /* The normal getter/setter methods.
     */

    /**
     * Self-explanatory.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Self-explanatory.
     */
    @Override
    public void setName(String newName) {
        name = newName;
    }

    /**
     * Returns combination schemaName.childTableName.foreignKeyName
     */
    @Override
    public String getDotNote() {
        // Format is schema.childTable.keyName, for example "s.orders.fk1", so keys with the same
        // name on different child tables stay distinct.
        String dotNote = getChildTable().getSchema().getName()
                + "." + getChildTable().getName()
                + "." + getName();
        return dotNote;
    }

    /**
     * Returns the class name followed by the dot note.
     */
    public String getCompleteNm() {
        return ForeignKey.getClassName() + "." + getDotNote();
    }

    /**
     * Self-explanatory.
     */
    static public String getClassName() {
        return CLZ;
    }

    /**
     * For use as Map key.
     */
    @Override
    public String getMapName() {
        return ForeignKey.getClassName();
    }

    /**
     * @deprecated use {@link ForeignKey#getParentTable()} instead.
     */
    @Deprecated
    public Table getParTbl() {
        return getParentTable();
    }

    /**
     * Self-explanatory. May be null, see isParentTableValid to test.
     */
    public Table getParentTable() {
        return parentTable_;
    }

    /**
     * @deprecated use {@link ForeignKey#getChildTable()} instead
     */
    @Deprecated
    public Table getChdTbl() {
        return getChildTable();
    }

    /**
     * Self-explanatory.
     */
    public Table getChildTable() {
        return childTable_;
    }

    /**
     * Returns the action which will be invoked when the Delete Action is invoked.
     * This is the SQL equivalent of the ON DELETE clause.
     */
    public int getDeleteActionId() {
        return delActionId_;
    }

    /**
     * Returns the action which will be invoked when the Update Action is invoked.
     * This is the SQL equivalent of the ON UPDATE clause.
     */
    public int getUpdateActionId() {
        return updActionId_;
    }

    /**
     * Self-explanatory.
     */
    @Override
    public String getComment() {
        return comment_;
    }

    /**
     * Returns the relationship column to use for building the SQL statement. It
     * has to be one of the columns in the parent.
     */
    public String getParentLinkColNm() {
        return parentLinkColNm_;
    }

    /**
     * Returns parent table name. If parent table or its name is null, returns "null" as string.
     */
    public String getParentTableNameNullSafe() {
        // Returns the text "null" rather than a null reference, so callers can concatenate it
        // directly.
        if ((getParTbl() != null) && (getParTbl().getName() != null)) {
            return getParTbl().getName();
        } else {
            return "null";
        }
    }

    /**
     * Returns child table name. If child table or its name is null, returns "null" as string.
     */
    public String getChildTableNameNullSafe() {
        if ((getChdTbl() != null) && (getChdTbl().getName() != null)) {
            return getChdTbl().getName();
        } else {
            return "null";
        }
    }

    /**
     * Returns whether or not the key is part of a self-join.
     * @return true: For a self join. false: For a "normal" relationship.
     */
    public boolean getIsSelfJoin() {
        // Compared ignoring case, so parent and child dot notes that differ only in case count as
        // a self-join.
        return this.getParTbl().getDotNote()
                .equalsIgnoreCase(this.getChdTbl().getDotNote());
    }

    /**
     * Gets the cardinality of the parent relation, derived from this key.
     */
    public Cardinality getParentCardinality() {
        // Built on each call from the current key state, never stored.
        return CardinalityFactory.createCardinality(this, EJointType.PARENT);
    }

    /**
     * Self-explanatory.
     *
     * @see ForeignKey#getParentCardinality()
     */
    public Cardinality getChildCardinality() {
        return childCardinality_;
    }

    /**
     * Returns the list of columns being used to define the relationship.
     * Each element is a StringPair with strA() being the parent column and strB()
     * being the child column. Should only be used for cases where you need reference
     * names only. To retrieve the actual Column object, use getParentColumns() or getChildColumns().
     *
     * @see #getParentColumns()
     * @see #getChildColumns()
     */
    @Deprecated
    public List getColumns() {
        // Returns a copy; changes to the returned list do not affect the key.
        return new ArrayList<>(columnPairs_);
    }

    public List<StringPair> getColumnPairs() {
        return new ArrayList<>(columnPairs_); // protect the list by copying it first
    }

    /**
     * Returns the display name of this class.
     */
    public static String getDisplayClz() {
        return CLZ_DISPLAY;
    }

    @Override
    public String getDisplayClzNm() {
        return getDisplayClz();
    }

    @Override
    public String getDisplayClzPlural() {
        return getDisplayClzNm() + "s";
    }

    /**
     * Returns the name of the child column paired with the parent link column.
     */
    public String getChildLinkColNm() {
        // Finds the pair whose first item matches the link column and returns its child side; a
        // null match throws NullPointerException.
        StringPair matchPair = StringPair.getMatch(
                columnPairs_,
                getParentLinkColNm(), StringPair.ID_A);
        return matchPair.getStrB();
    }

    /**
     * Returns a list of just the names of the parent columns. If you want the
     * actual Column objects, use ForeignKey.getParentColumns() instead.
     *
     * @deprecated Use getParentColumns()
     */
    @Deprecated
    public ArrayList getParentColumnsOld() {
        return new ArrayList<>(StringPair.getItemList(columnPairs_, StringPair.ID_A));
    }

    public List<Column> getParentColumns() {
        List<Column> columns = new ArrayList<>();
        for(Object obj : columnPairs_){
            StringPair stringPair = (StringPair) obj;
            String columnName = stringPair.getStrA();
            // Column lookups go through the parent table; whatever getColumn returns for a missing
            // name goes into the list in its position.
            Column column = parentTable_.getColumn(columnName);
            columns.add(column);
        }
        return columns;
    }

    public List<String> getParentColumnNames() {
        // Names come from the resolved Column objects, so an unresolved column makes this throw,
        // unlike getChildColumnNames.
        return getParentColumns().stream()
                .map(Column::getName)
                .collect(Collectors.toList());
    }

    /**
     * Returns a list of just the names of the child columns. If you want the
     * actual Column objects, use ForeignKey.getChildColumns() instead.
     *
     * @deprecated Use getChildColumns()
     */
    @Deprecated
    public ArrayList getChildColumnsOld() {
        return new ArrayList<>(StringPair.getItemList(columnPairs_, StringPair.ID_B));
    }

    public List<Column> getChildColumns() {
        List<Column> columns = new ArrayList<>();
        for(Object obj : columnPairs_){
            StringPair stringPair = (StringPair) obj;
            String columnName = stringPair.getStrB();
            // Looked up in the child table; the list keeps the same order as the column pairs.
            Column column = childTable_.getColumn(columnName);
            columns.add(column);
        }
        return columns;
    }

    public List<String> getChildColumnNames() {
        // Reads names straight from the pairs, without resolving Column objects.
        return columnPairs_.stream()
                .map(pair -> pair.getStrB())
                .collect(Collectors.toList());
    }

    /**
     * CSV of parent foreign key columns.
     */
    public String getParentColumnsCsv() {
        return StrHelper.getCsvList(getParentColumnsOld());
    }

    /**
     * CSV of child foreign key columns.
     */
    public String getChildColumnsCsv() {
        return StrHelper.getCsvList(getChildColumnsOld());
    }

    /**
     * Returns whether or not the specified column is used by the relation.
     * The column must have the name of one of the columns in the specified
     * list.
     *
     * @param relationId PARENT_ID
     *                   |CHILD_ID
     * @param column     The physical column being tested. Only its name is compared.
     * @return true: The column is used by the relation.
     */
    public boolean getUsesColumn(Column column, int relationId) {
        boolean uses;
        String colName = column.getName();
        // Item 1 of a pair is the parent column and item 2 is the child column; any relation id
        // other than PARENT_ID picks the child side.
        int itemId = (relationId == PARENT_ID) ? StringPair.ID_A : StringPair.ID_B;
        Collection collection = StringPair.getItemList(columnPairs_, itemId);
        uses = collection.contains(colName);
        return uses;
    }

    /**
     * Returns a representation of the delete action.
     */
    public String getDeleteActionStr() {
        return getActionStr(getDeleteActionId());
    }

    /**
     * Returns a representation of the update action id.
     */
    public String getUpdateActionStr() {
        return getActionStr(getUpdateActionId());
    }

    /**
     * Based on the action ID passed this will return a string representation.
     *
     * @param actionId An action ID used by referential constraints such as
     *                 ON DELETE and ON UPDATE clauses.
     * @return A string representation of the action id passed.
     */
    private String getActionStr(int actionId) {

        // Ids outside the five defined constants give "not found" instead of failing.
        String str = "not found";
        switch (actionId) {
            case CASCADE:
                str = "CASCADE";
                break;
            case RESTRICT:
                str = "RESTRICT";
                break;
            case NO_ACTION:
                str = "NO ACTION";
                break;
            case SET_DEFAULT:
                str = "SET DEFAULT";
                break;
            case SET_NULL:
                str = "SET NULL";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * Returns all of the columns involved in the Key are represented in the
     * format of parentcolumn1/childcolumn1, parentcolumn2/childcolumn2, etc.
     * See code for best explanation.
     */
    @Override
    public String toString() {
        Iterator it = columnPairs_.iterator();
        StringBuffer buffer = new StringBuffer();

        while (it.hasNext()) {
            StringPair pair = (StringPair) it.next();
            String parent = pair.getStrA();
            String child = pair.getStrB();

            if (buffer.length() > 0) {
                buffer.append(", ");
            }
            buffer.append(parent + "/" + child);
        }

        // Throws NullPointerException when either table is unset.
        return new String(name + ": "
                + ResMgr.getAppResourceValue("display.plural.Table")
                + ": " + parentTable_.getName() + "/"
                + childTable_.getName()
                + " -  " + ResMgr.getAppResourceValue("display.plural.Column") + ": "
                + buffer.toString());
    }

    /**
     * Returns a description of the key in the format
     * "child columns - parent columns [parent table]".
     */
    public String getKeyDescr() {

        StringBuffer sbParCols = new StringBuffer();
        StringBuffer sbChdCols = new StringBuffer();
        int i = 0;
        Iterator it = columnPairs_.iterator();
        while (it.hasNext()) {
            StringPair pair = (StringPair) it.next();
            // The separator goes before every item except the first, giving for example "a, b - x,
            // y [parent]".
            if (i > 0) {
                sbParCols.append(", ");
                sbChdCols.append(", ");
            }
            sbParCols.append(pair.getStrA());
            sbChdCols.append(pair.getStrB());
            i++;
        }

        String descr = sbChdCols + " - " + sbParCols + " ["
                + parentTable_.getName() + "]";

        return descr;
    }

    /**
     * Returns the default foreign key name: the prefix followed by the child
     * table name and the parent table name.
     */
    public static String getDefaultName(String prefix, Table parentTable, Table childTable) {
        // Names are joined with no separator: prefix "fk_", child "orders", parent "customer"
        // gives "fk_orderscustomer".
        return prefix + childTable.getName() + parentTable.getName();
    }

    /**
     * Returns a default cardinality depending on the relation.
     *
     * @param relationId PARENT_ID |CHILD_ID
     */
    static public Cardinality getDefaultCardinality(int relationId) {
        Cardinality cardi=null;
        // An unknown relation id is logged and null is returned, so callers must handle a null
        // cardinality.
        switch(relationId){
            case PARENT_ID:
                cardi = new Cardinality(false, true, false);
                break;
            case CHILD_ID:
                cardi = new Cardinality(true, true, true);
                break;
            default:
                LogUtil.logErr("ForeignKey.getDefaultCardinality could not match relationId: " +relationId);
        }
        return cardi;
    }

    /**
     * Gets the cardinality for the given socket end.
     */
    public Cardinality getCardinality(ESocketEnd socketEnd){
        // Any socket end other than CHILD is treated as the parent end.
        if( socketEnd == ESocketEnd.CHILD ){
            return this.getChildCardinality();
        }else{
            return this.getParentCardinality();
        }
    }

    /**
     * Tests whether the supplied key name is valid. It doesn't check for
     * duplicates.
     *
     * @throws IllegalArgumentException
     */
    static public void isNameValid(String theName)
            throws IllegalArgumentException {
        // Only rejects an empty name; a null name throws NullPointerException instead.
        DbHelper.isStringEmpty(theName, "foreign key name");
    }

    /**
     * @param tbl A parent table to test.
     */
    static public ITestResult isParentTableValid(Table tbl) {

        ITestResult result = new DataEntryResult(true);
        if (tbl == null) {
            result = new DataEntryResult(
                    false,
                    "Foreign key parent table can not be null.");
        }

        return result;
    }

    /**
     * @param tbl A child table to test.
     */
    static public ITestResult isChildTableValid(Table tbl) {

        ITestResult result = new DataEntryResult(true);
        if (tbl == null) {
            result = new DataEntryResult(
                    false,
                    "Foreign key child table can not be null.");
        }

        return result;
    }

    /**
     * @throws IllegalArgumentException when the parent column name is empty.
     */
    static public void isParentColumValid(String theParentColumn)
            throws IllegalArgumentException {
        DbHelper.isStringEmpty(theParentColumn, "Parent Column name");
    }

    /**
     * @throws IllegalArgumentException when the child column name is empty.
     */
    static public void isChildColumValid(String theChildColumn)
            throws IllegalArgumentException {
        DbHelper.isStringEmpty(theChildColumn, "Child Column name");
    }

}
