package com.seltatro.obdadex.element.db;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A collection of static methods that work with the values represented by this package's classes.
 */
public final class DbHelper{

    /**
     * Checks that a value used with a Vector has a corresponding position in the Vector.
     */
    public static void checkVectorIndex(Vector vec, int pos)
            throws IllegalArgumentException{

        // Zero is accepted although the message says "positive"; only negative indexes fail here.
        if (pos < 0){
            throw new IllegalArgumentException(
                    "The index must be a positive number.");
        }else if (pos >= vec.size()){
            throw new IllegalArgumentException(
                    "For this array the index must be less than " + vec.size()
                    + " but " + pos + " was supplied.");
        }
    }

    /**
     * Checks that the evaluatedString is not an empty string.
     */
    public static void isStringEmpty(String evaluatedString, String errMsgVariablePortion)
            throws IllegalArgumentException{
        // A null string throws NullPointerException here rather than IllegalArgumentException.
        if (evaluatedString.length() <= 0){
            throw new IllegalArgumentException(getErrMsgEmptyString(errMsgVariablePortion));
        }
    }

    /**
     * Gets the empty string error message for the variable portion.
     */
    public static String getErrMsgEmptyString(String variablePortion){
        return "The " + variablePortion + " can not be an empty string.";
    }

    /**
     * Is the column part of the Primary Key?
     * @param table The column's table.
     * @return true: This is a primary key column.
     */
    public static boolean isColumnInPk(Table table, Column column){
        boolean isUsed = false;
        String colName = column.getName();
        PrimaryKey pk = table.getPrimaryKey();
        if(pk != null){
            // Matching is by exact, case-sensitive column name against the key's column names.
            List pkColNames = pk.getKeyColumnNames();
            if(pkColNames.contains(colName)){
                isUsed = true;
            }
        }
        return isUsed;
    }

    /**
     * Is the column part of an Index?
     * @param table The column's table.
     * @return true: This is an indexed column.
     */
    public static boolean isColumnInIndexes(Table table, Column column){
        boolean isUsed = false;
        String colName = column.getName();
        // Collects the columns of every index on the table before testing, so a column counts if
        // any single index uses it.
        List idxColumns = new ArrayList();
        Iterator it = table.values(Index.getClassName()).iterator();
        while(it.hasNext()){
            Index idx = (Index)it.next();
            idxColumns.addAll(idx.getIndexColumns());
        }
        if(idxColumns.contains(column)){
            isUsed = true;
        }
        return isUsed;
    }

    /**
     * Is the column part of a Foreign Key?
     * @param tbl The column's table.
     * @return true: This is a foreign key column.
     */
    public static boolean isColumnInFks(Database db, Table tbl, Column column){
        String colName = column.getName();
        String tblDotNote = tbl.getDotNote();
        List fkColNames = new ArrayList();
        boolean found = false;
        // Scans every foreign key in the database, because the table may appear as either the
        // child or the parent side of a key.
        for(ForeignKey fk : db.getAllForeignKeys()){
            String chdTblDotNote = fk.getChdTbl().getDotNote();
            String parTblDotNote = fk.getParTbl().getDotNote();
            // Tables are matched by dot note, so same-named tables in different schemas are kept
            // apart.
            if(chdTblDotNote.equals(tblDotNote)){
                fkColNames.addAll(fk.getChildColumnsOld());
            }
            if(parTblDotNote.equals(tblDotNote)){
                fkColNames.addAll(fk.getParentColumnsOld());
            }
            // The accumulated list is never cleared between keys, so once a name is added it stays
            // matched for the rest of the loop.
            if(fkColNames.contains(colName)){
                found = true;
            }
        }
        return found;
    }

    /**
     * Has the comment property changed?
     */
    public static boolean isCommentChanged(Column oldCol, Column newCol,
                                           boolean caseSensi){
        boolean areSame;
        String oldCmm = oldCol.getComment();
        String newCmm = newCol.getComment();
        // Throws NullPointerException when the old comment is null; a null new comment only makes
        // the comparison false.
        areSame = caseSensi ? oldCmm.equals(newCmm) : oldCmm.equalsIgnoreCase(newCmm);
        return !areSame;
    }

    /**
     * Has the unique property changed?
     */
    public static boolean isUniqueChanged(Column oldCol, Column newCol){
        boolean areSame;
        boolean oldUnique = oldCol.getUnique();
        boolean newUnique = newCol.getUnique();
        areSame = oldUnique == newUnique;
        return !areSame;
    }

    /**
     * Has the signed property changed?
     */
    public static boolean isSignedChanged(Column oldCol, Column newCol){
        boolean areSame;
        boolean oldSigned = oldCol.getSignedFlag();
        boolean newSigned = newCol.getSignedFlag();
        areSame = oldSigned == newSigned;
        return !areSame;
    }

    /**
     * Have the columns' data type and/or the length property changed?
     */
    public static boolean hasTypeLengthChanged(Column colA, Column colB) {
        String typeAndLengthA = colA.getDataTypeAndLength();
        String typeAndLengthB = colB.getDataTypeAndLength();
        // Type and length are compared as one string, ignoring case; "VARCHAR(10)" against
        // "varchar(10)" counts as unchanged.
        boolean typeLengthChanged = !typeAndLengthA.equalsIgnoreCase(typeAndLengthB);
        return typeLengthChanged;
    }
}
