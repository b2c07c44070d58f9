/*
 * Constants for the script controller: two integer modes for JdbcScriptCtrl's mode_, and resource
 * keys for status and milestone text. JdbcScriptCtrl passes the strings to
 * ResMgr.getAppResourceValue to get display text rather than showing them directly.
 */
package com.seltatro.obdadex.script;

/**
 * Milestone constants used by the script executor.
 * 
 * 
 */

public class ScriptStages
{
    //-- Modes
    public static final int EXECUTE_MODE = 0;
    /**
     * JdbcScriptCtrl notifies milestone listeners only in EXECUTE_MODE; TEXT_MODE is set while a
     * script is rendered as text.
     */
    public static final int TEXT_MODE = 1;

    //-- Status Names
    public static final String STATUS_NOT_STARTED = "engineer.forward.status.not.started";
    /**
     * The JdbcScriptCtrl constructor sets STATUS_READY, and its rollback sets
     * STATUS_ROLLBACK_IN_PROGRESS.
     */
    public static final String STATUS_READY = "engineer.forward.status.ready";
    public static final String STATUS_STARTED = "engineer.forward.status.started";
    public static final String STATUS_COMPLETED = "engineer.forward.status.completed";
    public static final String STATUS_FAILED = "engineer.forward.status.failed";
    public static final String STATUS_ROLLBACK_IN_PROGRESS = "engineer.forward.status.rollback.progress";
    public static final String STATUS_ROLLBACK_PENDING = "engineer.forward.status.rollback.pending";

    //-- Milestone Names
    public static final String MILESTONE_NONE = "engineer.forward.milestone.none";
    /**
     * JdbcScriptCtrl.setMilestoneDesc compares against this with equals to store text as the error
     * message rather than the plain message.
     */
    public static final String MILESTONE_ERROR = "engineer.forward.milestone.error";
    public static final String MILESTONE_SCRIPT_STARTED = "engineer.forward.milestone.script.started";
    public static final String MILESTONE_SCRIPT_COMPLETED = "engineer.forward.milestone.script.completed";

    public static final String MILESTONE_TABLE_ADDED = "engineer.forward.milestone.table.add";
    public static final String MILESTONE_PK_SET = "engineer.forward.milestone.pk.set";
    public static final String MILESTONE_INDEX_ADDED = "engineer.forward.milestone.index.add";
    public static final String MILESTONE_FK_ADDED = "engineer.forward.milestone.fk.add";
    public static final String MILESTONE_TRIGGER_ADDED = "engineer.forward.milestone.trigger.add";

    /**
     * These are sent with an empty item, so only the resource text appears.
     */
    public static final String MILESTONE_COMMIT = "engineer.forward.milestone.commit";
    public static final String MILESTONE_ROLLBACK_START = "engineer.forward.milestone.rollback.start";
    public static final String MILESTONE_ROLLBACK_COMPLETE = "engineer.forward.milestone.rollback.complete";


}
