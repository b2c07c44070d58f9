/*
 * Describes one sequence of a schema: a name, an increment, a start and a comment, where the name
 * is the only field of its own that can change after construction. checkValues tests a name and
 * increment before a sequence is built, and equals and hashCode add the name to whatever
 * BaseSchemaObj compares.
 */
package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.id.BaseSchemaObj;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.ResMgr;

import java.util.Objects;

/**
 * A sequence (number generator) of a schema. It starts at its start (1 unless given) and steps by
 * its increment.
 */
public final class Sequence extends BaseSchemaObj implements Identifiable, ICommentReadable {

    private String name_;

    private final int increment_;

    /**
     * Boxed, but both constructors fill it from a long, so it is never null here.
     */
    private final Long start_;

    private final String comment_;

    public Sequence(String name, int increment, String comment) {
        this(name, increment, 1L, comment);
    }

    public Sequence(String name, int increment, long start, String comment) {
        name_ = name;
        increment_ = increment;
        start_ = start;
        comment_ = comment;
    }

    public static String getClassName() {
        return "Sequence";
    }

    /**
     * Checks the values a sequence is built from: a name and an increment other than 0.
     */
    public static ITestResult checkValues(String name, int increment, long start) {
        // The name check runs first and the increment is tested only when the name passed, so a
        // bad name with a zero increment reports just the name error; the start is accepted
        // without a check.
        ITestResult result = CollectorMaps.checkName(name);
        if (result.getPassed() && increment == 0) {
            result = new DataEntryResult(false, ResMgr.getAppResourceValue("err.sequence.increment.zero"));
        }
        return result;
    }

    public int getIncrement() {
        return increment_;
    }

    public Long getStart() {
        return start_;
    }

    @Override
    public String getComment() {
        return comment_;
    }

    /**
     * schema.sequence, or just the name while no schema is set.
     */
    public String getDotNote() {
        return getDotNote(this);
    }

    @Override
    public ISchemaObj getDupSchemaNull() {
        // The copy keeps every value but is made by the constructor, which sets no schema, so it
        // can be added to another schema.
        return new Sequence(name_, increment_, start_, comment_);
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
     * Sequences of the same schema are told apart by name.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(name_, ((Sequence) obj).getName());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(name_);
    }
}
