package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.element.id.BaseSchemaObj;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;

import java.util.Objects;

/**
 * A stored procedure or function of a schema: its name (for PostgreSQL with the argument list,
 * e.g. "add_item(integer, text)"), its full source and a comment.
 */
public final class Proc extends BaseSchemaObj implements Identifiable, ICommentReadable {

    /**
     * Only the name can change after construction, through setName; the source and comment are
     * fixed.
     */
    private String name_;

    private final String source_;

    private final String comment_;

    /**
     * The name comes last here, unlike Sequence and View, which take it first.
     */
    public Proc(String source, String comment, String name) {
        source_ = source;
        comment_ = comment;
        name_ = name;
    }

    public static String getClassName() {
        return "Proc";
    }

    public String getSource() {
        return source_;
    }

    @Override
    public String getComment() {
        return comment_;
    }

    /**
     * schema.proc, or just the name while no schema is set.
     */
    public String getDotNote() {
        return getDotNote(this);
    }

    @Override
    public ISchemaObj getDupSchemaNull() {
        // The copy is built without setting a schema, so it belongs to no schema until one is
        // given.
        return new Proc(source_, comment_, name_);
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
     * Procedures of the same schema are told apart by name.
     */
    @Override
    public boolean equals(Object obj) {
        // The cast runs only after super.equals(obj) has returned true, because && short-circuits.
        return super.equals(obj) && Objects.equals(name_, ((Proc) obj).getName());
    }

    @Override
    public int hashCode() {
        // Mixes in the name just as equals compares it, so equal procedures hash alike.
        return 31 * super.hashCode() + Objects.hashCode(name_);
    }
}
