package com.seltatro.obdadex.constants;

/** File and path names. */
public final class FilePath {
	/** Log path. */
	public static final String LOG_PATH = System.getProperty("user.dir") + "/logFiles/";
	/** MDI form log file name. */
	public static final String LOG_FILE_MDI = "LogMdi.xml";
	/** Log file limit and overwrite. */
	public static final int LOG_FILE_SIZE_LIMIT = 10000, LOG_MAX_FILES = 5;
	
	/** Private since this class is just used for its constants. */
	private FilePath() {
	}
	
	/** Get the id as an int.	 */
	 public static int getAppIdObdaDex() {
		// Fixed application id; callers compare against this constant value of 1.
		return 1;
	}
}
