/*
 * Tracks whether execution uses a transaction and whether an error has put it into rollback,
 * keeping the message and command of the latest error. JdbcScriptCtrl resets it before each run,
 * records failures through setError and reads getIsInRollback to stop the walk and to pick
 * rollback over commit.
 */
package com.seltatro.obdadex.script;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.ResMgr;

import java.sql.Connection;

public class TransactionCtrl
{
    private boolean isInRollback_ = false;
    private boolean userAlerted_ = false;
    private boolean useTransaction_ = false;
    private String errMsg_ = null;
    private String sqlStr_ = null;

    //-- Constants
    public static final int MAX_ERR_LEN = 1000;
    public static final int MAX_SQL_LEN = 300;

    public TransactionCtrl()
    {
        reset();
    }

    public void setError(String message, String sqlCmd)
    {
        // Ignored when transactions are off; otherwise each call overwrites the previous error and
        // clears the alert flag so the new error can be shown.
        if (this.getUseTransaction())
        {
            this.isInRollback_ = true;
            this.userAlerted_ = false;
            this.errMsg_ = message;
            this.sqlStr_ = sqlCmd;
        }
    }

    /**
     * A rollback failure gives a failed result with the driver's message as its detail.
     */
    public ITestResult rollback(Connection conn)
    {
        // Starts as a success and is replaced only if the driver's rollback throws.
        ITestResult result = new DataEntryResult(true, "Rollback Completed",
                ResMgr.getAppResourceValue(ScriptStages.MILESTONE_ROLLBACK_COMPLETE));

        try
        {//-- rollback entire txn
            conn.rollback();
        }
        catch (Exception ex)
        {
            result = new DataEntryResult(false, "Error During Rollback", ex.getMessage());
        }

        return result;
    }

    public void reset()
    {
        // Only the rollback and alert flags are cleared; the transaction setting and the last
        // error message and command survive a reset.
        this.isInRollback_ = false;
        this.userAlerted_ = false;
    }

    public boolean getUseTransaction()
    {
        return useTransaction_;
    }

    public boolean getIsInRollback()
    {
        return isInRollback_;
    }

    public boolean getUserAlerted()
    {
        return userAlerted_;
    }

    public String getErrMsg()
    {
        return errMsg_;
    }

    public String getSqlStr()
    {
        return sqlStr_;
    }

    public void setUseTranaction(boolean useTransaction)
    {
        this.useTransaction_ = useTransaction;
    }

    public void setUserAlerted(boolean alerted)
    {
        this.userAlerted_ = alerted;
    }
}
