package com.seltatro.obdadex.db.comm;

import com.seltatro.obdadex.jdbc.db.SqlResult;

/**
* This interface is like an subscriber
* that receives sql results.
*/
public interface ISqlResultObserver {

  /**
   * sqlCount is the position or total of the statement that produced this result.
   */
  void updateResult(SqlResult sqlResult, int sqlCount);

  void setCmdCount(int sqlCount);

  void updateGeneral();

}
