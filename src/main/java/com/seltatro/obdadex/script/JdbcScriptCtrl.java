/*
 * Runs a tree of script steps against a JDBC connection, or renders the same tree as text, and
 * reports progress as milestone and status strings to observers and an optional log subscriber.
 * execute opens the connection and sets auto-commit from the transaction flag. breakdownScript
 * then walks the tree depth-first, sending each string step to ConnectionFactory.doSql. Failures
 * go to TransactionCtrl, whose rollback flag stops the walk and picks rollback over commit. mode_
 * is shared state set by execute and asRunnableText, and milestones reach listeners only in
 * execute mode.
 */
package com.seltatro.obdadex.script;

import com.obdadex.core.util.StringUtils;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.db.script.bldr.ScriptTextBldr;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.ISubscriber;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.element.notification.structure.IStructureTrackable;
import com.seltatro.obdadex.element.notification.structure.IStructureTracker;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.Validator;

import java.sql.Connection;
import java.util.Iterator;

/**
 * Executes a script. Also translate the script to runnable text. This
 * is a basic script that doesn't worry about user interaction.
 * 
 * 
 */

public final class JdbcScriptCtrl implements IStructureTracker
{
    //-- Control
    private int mode_;
    /**
     * Only setDb assigns this, and that call also registers this controller as the database's
     * structure tracker.
     */
    private Database db_;
    private IScript script_;
    private TransactionCtrl txnCtrl_ = new TransactionCtrl();
    private ScriptTextBldr textBldr = new ScriptTextBldr();

    //-- Observer
    private IObservable observable_ = new BasicObservable();

    //-- Support
    private Connection conn_;
    private ISubscriber logSubscriber_;
    /**
     * Set by notifyStructureChanged or setDbStructureModified and read by getDbStuctureModified;
     * only setDbStructureModified(false) clears it.
     */
    private boolean dbStructureModified_ = false;

    /**
     * Holds milestone text only while setMilestoneDesc notifies listeners and is blanked right
     * after, so observers must read getMilestoneDesc inside their callback.
     */
    private String mileStoneDesc_ = "";
    /**
     * After each milestone exactly one of errorMsg_ and plainMsg_ is non-null: errorMsg_ for an
     * error milestone, plainMsg_ otherwise. Both stay null before the first milestone.
     */
    private String errorMsg_ = null;
    private String plainMsg_ = null;
    private String statusDesc_ = "";

    public static final String DROP_TBL_STR = "DROP TABLE";

    /**
     * Constructor
     */
    public JdbcScriptCtrl()
    {
        setStatusDesc(ScriptStages.STATUS_READY);
    }

    /**
     * Set the script
     * 
     * @param script - The script to execute
     */
    public void setScript(IScript script)
    {
        this.script_ = script;
    }

    public void setUseTransaction(boolean isUsed)
    {
        this.txnCtrl_.setUseTranaction(isUsed);
    }

    public boolean getUseTransaction()
    {
        return txnCtrl_.getUseTransaction();
    }

    public void setDb(Database db)
    {
        this.db_ = db;
        // Throws NullPointerException for a null db; nothing here deregisters from a database set
        // earlier.
        db.addStructureTracker(this);
    }

    /**
     * Set a subscriber for the log data.
     * 
     * @param subscriber
     */
    public void setLogSubscriber(ISubscriber subscriber)
    {
        this.logSubscriber_ = subscriber;
    }

    public IScript getScript()
    {
        return script_;
    }

    public final String getMilestoneDesc()
    {
        return mileStoneDesc_;
    }

    public final String getStatusDesc()
    {
        return statusDesc_;
    }

    public String getErrorMsg()
    {
        return errorMsg_;
    }

    public String getPlainMsg()
    {
        return plainMsg_;
    }

    public TransactionCtrl getTransactionCtrl()
    {
        return txnCtrl_;
    }

    /**
     * Copies every step at any depth whose name contains findWhat into toScript, flattened. A
     * matching sub-script is added and its children are still searched, so it and its matching
     * children can both land in toScript.
     */
    public void copyScripts(IScript fromScript, IScript toScript, String findWhat)
    {
        for (Object obj: fromScript.values())
        {
            IStep subStep = (IStep) obj;

            if (subStep.getName().contains(findWhat))
            {
                toScript.add(subStep);
            }

            if (obj instanceof IScript)
            {
                IScript subScript = (IScript) subStep;
                copyScripts(subScript, toScript, findWhat);
            }
        }

    }

    public void removeScripts(IScript fromScript, String findWhat)
    {
        for (Object obj: fromScript.values())
        {
            IStep subStep = (IStep) obj;

            if (subStep.getName().indexOf(findWhat) >= 0)
            {
                fromScript.remove(subStep.getName());
            }

            if (obj instanceof IScript)
            {
                IScript subScript = (IScript) subStep;
                removeScripts(subScript, findWhat);
            }
        }        
    }

    public void removeEmptyScripts(IScript fromScript)
    {
        removeEmptyScriptDisp(fromScript, null);
    }

    //########################################################################
    //# Script Execution
    //########################################################################
    private boolean isExecuteMode( )
    {
        return (this.mode_ == ScriptStages.EXECUTE_MODE);
    }

    /**
     * Returns true when no non-script step exists anywhere beneath script; the loop stops at the
     * first real step. Example: root R holds only S, S holds only an empty T. T returns true and
     * is removed from S, so S finds nothing, returns true and is removed from R. R returns true
     * but stays, since its parent is null.
     */
    private boolean removeEmptyScriptDisp(IScript script, IScript parentScript)
    {
        boolean stepFound = false;
        for (Iterator it = script.values().iterator(); it.hasNext() && !stepFound;)
        {

            IStep step = (IStep) it.next();

            if (step instanceof IScript)
            {
                IScript subScript = (IScript)step;                
                stepFound = !removeEmptyScriptDisp(subScript, script);
            }
            else
            {
                stepFound = true;
            }
        }

        if (!stepFound && parentScript != null)
        {
            parentScript.remove(script.getName());
        }
        return !stepFound;
    }

    public void execute(JdbcConfig config, IScript script)
    {
        // Must come first, because setMilestoneDesc only notifies listeners in execute mode.
        this.mode_ = ScriptStages.EXECUTE_MODE;

        // Clears a rollback flag left by an earlier run so the new walk is not stopped at once.
        this.txnCtrl_.reset();

        this.setStatusDesc("engineer.reverse.status.started");
        this.setMilestoneDesc(ScriptStages.MILESTONE_SCRIPT_STARTED, script.getName());
        try
        {
            //-- Create connection
            conn_ = null;
            conn_ = ConnectionFactory.getConnection(config);
            // Without a transaction each statement commits on its own; with one, nothing commits
            // until commitTransaction.
            conn_.setAutoCommit(!getUseTransaction());
            if (getUseTransaction())
                setMilestoneDesc("Transaction started...");

            //-- Process the script
            this.breakdownScript(script);

            if (getUseTransaction())
            {
                // The flag can only be set while transactions are on, because
                // TransactionCtrl.setError ignores errors otherwise.
                if (this.txnCtrl_.getIsInRollback() )
                    this.rollback();
                else
                this.commitTransaction();
            }

            //-- Cleanup and exit
            ConnectionFactory.close(this.conn_);

            // Reached whenever no exception escapes; processExecute catches step failures, so
            // without a transaction a run ends here with completed status even after a failed
            // statement.
            this.setStatusDesc("engineer.reverse.status.completed");
            if (this.txnCtrl_.getIsInRollback() )
                this.setMilestoneDesc("Script was rolled back.");
            else
                this.setMilestoneDesc(ScriptStages.MILESTONE_SCRIPT_COMPLETED, script.getName());
        }
        catch (Exception ex)
        {
            // Handles errors raised outside processExecute, such as from getConnection or
            // setAutoCommit; the connection is closed only if one was obtained.
            LogUtil.logErr(ex.getMessage());
            if (conn_ != null)
                ConnectionFactory.close(conn_);
            this.setMilestoneDesc(ScriptStages.MILESTONE_ERROR, ex.getMessage());
            this.setStatusDesc("engineer.reverse.status.failed");
        }

        // Runs on success and on failure alike.
        markWasExecuted(script);
    }

    public void execute(JdbcConfig config, IStep startStep)
    {
        if (startStep instanceof IScript)
        {
            execute(config, (IScript) startStep);
        }
        else
        {
            // The lone step gets a new one-step wrapper, so markWasExecuted flags the wrapper and
            // not startStep.
            BasicScript script = new BasicScript("Single step script");
            script.add(startStep);
            execute(config, script);
        }
    }

    private void markWasExecuted(IScript script)
    {
        script.setWasExecuted(true);
    }

    public String getStepText(IStep step)
    {
        String text;
        if (step instanceof IScript)
            text = asRunnableText((IScript) step);
        else
            text = this.textBldr.asText(step);

        return text;
    }

    public String asRunnableText(IScript script)
    {
        // mode_ stays at TEXT_MODE until the next execute, which silences milestone notifications
        // in between.
        this.mode_ = ScriptStages.TEXT_MODE;
        this.txnCtrl_.reset();
        return this.textBldr.asText(script);
    }

    /**
     * Lists every DROP COLUMN line and each DROP TABLE line that lacks "_old" and is not a
     * schema-transfer drop, under the warn.drop.data.entities resource text. Returns "" when no
     * line qualifies, and switches mode_ to TEXT_MODE as a side effect.
     */
    public String getDataLossWarning(IScript script)
    {
        String scriptText = this.asRunnableText(script);
        String[] strs = scriptText.split("\n");

        StringBuffer sb = new StringBuffer();
        String warnStr = "";
        String tmpSuffix = "_old";

        for (int j=0; j < strs.length; j++)
        {
            String str = strs[j];
            if (str.indexOf("DROP COLUMN") >= 0)
            {
                sb.append(str + "\n");
            }
            else
            {
                if (str.indexOf(DROP_TBL_STR) >= 0)
                {
                    if (str.indexOf(tmpSuffix) < 0 && !this.getIsSchemaTransferTblDrop(scriptText, str) )
                                        sb.append(str + "\n");
                }
            }
        }

        if (sb.length() > 0)
        {
            warnStr = ResMgr.getAppResourceValue("warn.drop.data.entities") + "\n" + sb.toString();
        }

        return warnStr;
    }

    public ITestResult getWasExecuted(IScript startScript, IStep stepExecuting)
    {
        boolean stepExec = false;
        if (stepExecuting != null)
            stepExec = stepExecuting.getWasExecuted();

        boolean scriptExec = startScript.getWasExecuted();
  
        ITestResult result;
        // A true result tells the caller to warn: the start script, or the step when given,
        // already ran.
        if (!stepExec && !scriptExec)
        {
            result = new DataEntryResult(false, "Script not been executed", "Script not been executed");
        }
        else
        {
            result = new DataEntryResult(true, "Warning - Script Previously Executed",
            "This script has already been executed.\nAre you sure you want to execute it again?");
        }

        return result;
    }

    public ITestResult getDbStuctureModified()
    {
        ITestResult result;
        if (dbStructureModified_)
        {
            result = new DataEntryResult(true, "Warning - Database Design Modified",
            "The database design has been modified since this script was calculated.\nDo you want to recalculate the script or run it?");
        }
        else
        {
            result = new DataEntryResult(false, "Db Design not Modified", "Db Design not Modified");
        }

        return result;
    }

    private boolean getIsSchemaTransferTblDrop(String scriptText, String tblDropCmd)
    {
        boolean isTransferDrop = false;
        if (tblDropCmd.indexOf( "DROP TABLE") < 0)
        {
            return isTransferDrop;
        }

        // Expects the command to start "DROP TABLE name": the text before the first semicolon is
        // split on single spaces and the third token is taken. Example: "DROP TABLE sch.parts;"
        // yields sch.parts and matches only if scriptText contains "Drop Old Transfer Table
        // sch.parts". Fewer than three tokens throws ArrayIndexOutOfBoundsException.
        String cmdOnly = tblDropCmd.split(";")[0];
        String[] parts = cmdOnly.split(" ");
        String tblFullNm = parts[2];
        String transferMsg = "Drop Old Transfer Table " + tblFullNm;
        boolean hasTransferMsg = (scriptText.indexOf(transferMsg) >= 0) ;
        isTransferDrop = hasTransferMsg;
        return isTransferDrop;
    }

    public void setDbStructureModified(boolean isModified)
    {
        this.dbStructureModified_ = isModified;
    }

    //########################################################################
    //# Support
    //########################################################################
    /**
     * Breakdown the script structure and execute the run-able steps.
     * 
     * @param masterScript
     */
    private void breakdownScript(IScript masterScript)
    {
        // processScript has an empty body, so this call does nothing.
        this.processScript(masterScript);
        boolean inRollback = txnCtrl_.getIsInRollback();

        // The rollback flag is re-read after every step, including after a nested sub-script
        // returns, so the first error inside a transaction stops the whole tree.
        for (Iterator iter = masterScript.values().iterator(); iter.hasNext() && !inRollback;)
        {
            IStep step = (IStep) iter.next();
            this.checkMileStone(step);

            // A String execute object marks a runnable step; anything else is cast to IScript,
            // which fails for a step that is neither.
            if (step.getExecuteObject() instanceof String)
            {
                this.processStep(step);
            }
            else
            {
                IScript script = (IScript) step;
                this.breakdownScript(script);
            }

            inRollback = txnCtrl_.getIsInRollback(); 
        }
    }

    /**
     * Process a SQL, or other step, while breaking down the master
     * script.
     * 
     * @param step - The step to process
     */
    private void processStep(IStep step)
    {
        if (this.isExecuteMode())
        {
            this.processExecute(step);
        }
    }

    /**
     * Process the script before the step processes are executed.
     * 
     * @param script - The script to process
     */
    private void processScript(IScript script)
    {
    }

    private void processExecute(IStep step)
    {
        String commandStr = (String) step.getExecuteObject();

        try
        {
            // Commands rejected by StringUtils.isValid are skipped without error.
            if (StringUtils.isValid(commandStr))
            {
                ConnectionFactory.doSql(this.conn_, commandStr);
            }
        }
        catch (Exception ex)
        {
            String errorMessage = String.format("Error: %s, Executing: %s", ex.getMessage(), commandStr);
            LogUtil.logMsg(errorMessage);

            String errMsg = ex.getMessage();
            this.setStatusDesc("engineer.reverse.status.failed");
            this.setMilestoneDesc(ScriptStages.MILESTONE_ERROR, errMsg);

            // A rollback is flagged only when transactions are on; otherwise the walk continues
            // with the next step.
            txnCtrl_.setError(errMsg, commandStr);
        }
    }

    private void checkMileStone(IStep step)
    {
        final String logEntry = step.getLogEntry();
        if (Validator.isStringValid(logEntry))
            this.setMilestoneDesc(logEntry);
    }

    /**
     * Set a milestone description and notify the observers.
     * 
     * @param mileStoneName
     * @param itemName
     */
    private void setMilestoneDesc(String mileStoneName, String itemName)
    {
        String raw;
        // The resource text is followed directly by itemName, so callers pass "" when there is no
        // item.
        raw = ResMgr.getAppResourceValue(mileStoneName) + itemName;

        String msg = raw;
        // Error milestones keep the raw text in errorMsg_, while listeners see it wrapped by
        // StrHelper.getEnclosedInDoubleDash.
        if (mileStoneName.equals(ScriptStages.MILESTONE_ERROR))
        {
            this.errorMsg_ = raw;
            msg = StrHelper.getEnclosedInDoubleDash(raw);
            this.plainMsg_ = null;
        }
        else
        {
            this.errorMsg_ = null;
            this.plainMsg_ = msg;
        }

        this.mileStoneDesc_ = msg;

        if (this.isExecuteMode())
        {
            this.notifyObservers(null);

            if (this.logSubscriber_ != null)
            {
                this.logSubscriber_.notifyInfoReady();
            }
        }

        this.mileStoneDesc_ = "";
    }

    private void setMilestoneDesc(String milestoneDesc)
    {
        // Free text is prefixed with the engineer.reverse.milestone.none resource text.
        this.setMilestoneDesc("engineer.reverse.milestone.none", milestoneDesc);
    }

    private void setStatusDesc(String statusName)
    {
        this.statusDesc_ = ResMgr.getAppResourceValue(statusName);
        // Unlike milestones, status changes notify observers in every mode.
        this.notifyObservers(null);
    }

    private void commitTransaction()
    {
        try
        {
            this.setMilestoneDesc(ScriptStages.MILESTONE_COMMIT, "");
            this.conn_.commit();
        }
        catch (Exception ex)
        {
            LogUtil.printStackTrace(ex);
            this.setMilestoneDesc(ScriptStages.MILESTONE_ERROR, ex.getMessage());
            txnCtrl_.setError(ex.getMessage(), "COMMIT");
            // A failed commit is recorded as an error and then rolled back on the same connection.
            this.rollback();
        }
    }

    private void rollback()
    {
        this.setMilestoneDesc("Error within transaction. Rollback Pending...");

        this.setStatusDesc(ScriptStages.STATUS_ROLLBACK_IN_PROGRESS);
        this.setMilestoneDesc(ScriptStages.MILESTONE_ROLLBACK_START, "");
        // TransactionCtrl turns a rollback failure into a failed result, and its detail becomes
        // the next milestone.
        ITestResult result = txnCtrl_.rollback(this.conn_);

        this.setMilestoneDesc(result.getDetail());
        this.setMilestoneDesc(ScriptStages.MILESTONE_ROLLBACK_COMPLETE, "");
    }

    //########################################################################
    //# IObservable
    //########################################################################
    public void addObserver(IObserver observer)
    {
        this.observable_.addObserver(observer);
    }

    public int getObserverCount()
    {
        return this.observable_.getObserverCount();
    }

    public void removeAllObservers()
    {
        this.observable_.removeAllObservers();
    }

    public void removeObserver(IObserver observer)
    {
        this.observable_.removeObserver(observer);
    }

    public void notifyObservers(UpdateChain chain)
    {
        if (chain == null)
        {
            // A null chain is replaced by a new one; this controller is added before observers are
            // notified.
            chain = new UpdateChain();
        }
        chain.add(this);
        this.observable_.notifyObservers(chain);
    }

    //########################################################################
    //# IStructureTracker
    //########################################################################
    public void notifyStructureChanged(IStructureTrackable trackable)
    {
        // Any structure change in the tracked database marks the current script as possibly out of
        // date.
        this.dbStructureModified_ = true;
    }

}
