/*
 * Finds a database table from a string that may be a dot note or a bare table name, returning null
 * when nothing matches.
 */
package com.seltatro.obdadex.element.db;

public class DatabaseTableUtil {

    public static Table getTableFromPossibleDotNote(Database db, String possibleDotNote){
        Table table = null;
        if(possibleDotNote != null){
            // Any dot sends the string to the dot-note lookup; otherwise a missing table name
            // yields null, as does a null string.
            if(possibleDotNote.contains(".")){
                table = db.getTableFromDotNote(possibleDotNote);
            }else{
                table = db.getTableFromTableName(possibleDotNote).orElse(null);
            }
        }
        return table;
    }
}
