package com.seltatro.obdadex.script.svrSync;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.test.ITestResult;

/**
 * Brings a design in step with what a server made of it after forward
 * engineering: objects and settings the server created or normalised itself.
 */
public interface ISvrSyncCtrl {

 /**
  * Set the database as read from the server.
  */
 void setSvrDb(Database db);

 /**
  * @return passed when the design holds everything the server created; else
  * failed, with a message that lists the differences.
  */
 ITestResult isDbInSync(Database designDb);

 /**
  * Take into the design what the server created or normalised.
  */
 void syncAll(Database designDb);
}
