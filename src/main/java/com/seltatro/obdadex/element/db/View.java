package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.id.BaseSchemaObj;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.util.StrHelper;

import java.util.Objects;

/**
 * A view of a schema: a name and the SELECT that defines it.
 */
public final class View extends BaseSchemaObj implements Identifiable {

    private String name_;

    /**
     * The SQL is fixed after construction; only the name can change.
     */
    private final String sql_;

    public View(String name, String sql) {
        name_ = name;
        sql_ = sql;
    }

    public static String getClassName() {
        return "View";
    }

    public String getSql() {
        return sql_;
    }

    /**
     * The SQL cut to at most maxLength characters, for summaries.
     */
    public String getSqlMaxLength(int maxLength) {
        return StrHelper.getTruncated(sql_, maxLength);
    }

    /**
     * schema.view, or just the name while no schema is set.
     */
    public String getDotNote() {
        return getDotNote(this);
    }

    @Override
    public ISchemaObj getDupSchemaNull() {
        // The copy is built without setting a schema and keeps name and SQL.
        return new View(name_, sql_);
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    @Override
    public Collector getCollector() {
        return getSchema();
    }

    @Override
    public String getMapName() {
        return getClassName();
    }

    @Override
    public String getDisplayClzNm() {
        return CollectorMaps.getDisplayName(getMapName());
    }

    @Override
    public String getDisplayClzPlural() {
        return CollectorMaps.getDisplayPlural(getMapName());
    }

    /**
     * Views of the same schema are told apart by name.
     */
    @Override
    public boolean equals(Object obj) {
        // The cast runs only after super.equals(obj) has returned true, because && short-circuits.
        return super.equals(obj) && Objects.equals(name_, ((View) obj).getName());
    }

    @Override
    public int hashCode() {
        // Mixes in the name just as equals compares it, so equal views hash alike.
        return 31 * super.hashCode() + Objects.hashCode(name_);
    }
}
