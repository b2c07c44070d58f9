package com.seltatro.obdadex.constants;

/** Global constants. */
public final class Const {
	/** Rectangular padding on all four sides. */
	public static final int PAD_Y = 4, PAD_X = 4;
	/** Rectangular padding on all four sides. */
	public static final int PAD_SMALL = PAD_Y / 2;
	/** Divider pane width for split pane. */
	public static final int SPLIT_DIVIDER_WIDTH = 5;
	/** Input field indent to allow for the size of a radio button. */
	public static final int RADIO_INDENT= 25;
	/** A layout indent value. */
	public static final int INDENT = 25;
	/** Gap between buttons. */
	public static final int BUTTON_GAP = 5;
	/** Margin between a dialog or frame or drawing panel controls, margin vertical. */
	public static final int PANEL_Y_MARGIN = 10;
	/** Margin between a dialog or frame or drawing panel controls, margin horizontal. */
	public static final int PANEL_X_MARGIN = PANEL_Y_MARGIN * 2;
	/** Reduced panel or frame or drawing panel margins. */
	public static final int REDUCED_Y_MARGIN = PANEL_Y_MARGIN / 2, REDUCED_X_MARGIN = PANEL_X_MARGIN / 4;
	/** A small number used for minimum or maximum bounds. */
	public static final double LIMIT_DBL = 0.001;
	/** Local host name. */
	public static final String LOCAL_HOST = "localhost";
	/** Login user for testing. */
	public static final String USER_HARNEK = "devuser", USER_SECURE = "secureguy";
	/** Login user for testing. */
	public static final String USER_BETTY = "Dana";
	/** Login user for testing. */
	public static final String USER_TEST = "testuser";
	/** Default local password. */
	public static final String PWD_PWD = "pwd";
	/** Default password. */
	public static final String TEST_PWD = "testpwd";
	/** User password. */
	public static final String PWD_A = "a";
	/** TCP port #. */
	public static final int PORT_33 = 33;
	/** Database name for testing. */
	public static final String BASIC_DB = "BasicDb";
	/** Database name for testing. */
	public static final String DB_BP_SIMPLE = "bpsimple";
	/** Database name for testing. */
	public static final String DB_DBMS_TEST_DB = "DbmsTestDb";
	/** IP address for testing. */
	public static final String LOCAL_HOST_IP = "127.0.0.1";
	/** IP address for testing. */
	public static final String SARP_IP = "192.168.1.66";
	/** IP address for testing (dell server). */
	public static final String NOOTKA_IP = "192.168.1.66";
	/** Caption while opening editor. */
	public static final String OPENING_EDITOR = "Opening editor panel...";
	/** Default ports by server type. */
	public static final int PORT_SQL_2005 = 1032, PORT_SQL_2008 = 3219,
			PORT_PSQL = 5432;
	/** Port for testing. */
	public static final int SARP_PORT = 5432;
	/** Debug location to save user data. */
	public static final String USER_DATA_PATH = "C:\\Software\\Dbw\\dbwrenchgui\\userData\\";
	/** Debug location to save user data database files. */
	public static final String USER_DB_PATH = "C:\\Software\\Dbw\\dbwrenchgui\\userData\\databases\\";
	/** Selection error caption. */
	public static final String INVALID_SELECT = "Invalid Selection";
	/** Entry error caption. */
	public static final String INVALID_ENTRY = "Invalid Entry";
	/** Entry error caption. */
	public static final String INVALID_REMOVE = "Could Not Remove";
	/** Alternate caption. */
	public static final String EXECUTING_CMD = "Executing Command...";
	/** Alternate caption. */
	public static final String VALIDATING_CONN = "Validating Connection...";
	/** Alternate caption. */
	public static final String CONN_TO_SERVER = "Connecting to Server...";
	/** Alternate caption. */
	public static final String LOCATING_SERVER = "Locating Server...";
	/** Alternate caption, used by other methods. */
	public static final String ANALYZING_SERVER_DB = "Analyzing Server Database...";
	/** Caption. */
	public static final String READY_STR = "Ready";
	/** Caption. */
	public static final String NO_DB_OPEN_BR_STR = "<no database open>";
	/** Caption. */
	public static final String NO_DIAGRAMS_BR_STR = "<no diagrams>";
	/** Caption. */
	public static final String NO_DB_OPEN_STR = "No Database Open";
	/** Caption. */
	public static final String NO_DIAGRAM_SHOWING_STR = "No Diagram Showing";
	/** Caption. */
	public static final String NO_DIAGRAM_SHOWING_ZM_STR = "No Diagram Showing to Zoom";
	/** Caption. */
	public static final String UNSUPPORTED_DBMS_STR = "(Unsupported Dbms)";
	/** Caption. */
	public static final String OBDADEX_NM = "ObdaDex";
	/** Caption. */
	public static final String UNTITLED = "untitled";
	/** Button caption. */
	public static final String RENAME = "Rename";
	/** Data entry popup menu caption. */
	public static final String CLZ = "Clz";  // for use where Class name isn't shown.
	/** Properties string. */
	public static final String PROP_STR = "Properties";
	/** Button caption. */
	public static final String DATA_STR = "Data";
	/** Node path delimiter symbol. */
	public static final String NODE_PATH_DELIM = "/";
	/** HTML tag. */
	public static final String HTML_STR = "HTML";
	/** HTML tag. */
	public static final String HEADER_STR = "header";
	/** HTML tag. */
	public static final String TITLE_STR = "title";
	/** HTML tag. */
	public static final String LINK_STR = "link";
	/** HTML tag. */
	public static final String BODY_STR = "body";
	/** HTML tag. */
	public static final String HREF_STR = "href";
	/** HTML tag. */
	public static final String TABLE_STR = "table";
	/** HTML tag. */
	public static final String DIV_STR = "div";
	/** HTML tag. */
	public static final String SPAN_STR = "span";
	/** HTML tag. */
	public static final String CLASS_STR = "class";
	/** HTML tag. */
	public static final String SRC_STR = "src";
	/** HTML tag. */
	public static final String FLAT_NM = "flat";
	/** HTML tag. */
	public static final String TD_STR = "td";
	/** HTML tag. */
	public static final String TR_STR = "tr";
	/** HTML tag. */
	public static final String COLSPAN_STR = "colspan";
	/** HTML-related folder and/or link object title. */
	public static final String TABLES_STR = "Tables";
	/** HTML-related folder and/or link object title. */
	public static final String COLUMNS_STR = "Columns";
	/** HTML-related folder and/or link object title. */
	public static final String INDEXES_STR = "Indexes";
	/** HTML-related folder and/or link object title. */
	public static final String FOREIGN_KEYS_STR = "Foreign Keys";
	/** HTML-related folder and/or link object title. */
	public static final String TRIGGERS_STR = "Triggers";
	/** HTML-related folder and/or link object title. */
	public static final String VIEWS_STR = "Views";
	/** HTML-related folder and/or link object title. */
	public static final String PROCS_STR = "Procedures";
	/** HTML-related folder and/or link object title. */
	public static final String SEQS_STR = "Sequences";
	/** HTML info string. */
	public static final String FN_STR = "Function";
	/** HTML info string. */
	public static final String PROC_STR = "Procedure";
	/** HTML info string. */
	public static final String UNIQUE_CONSTRAINT_STR = "Unique Constraint"; 
	/** HTML info string. */
	public static final String UNIQUE_CONSTRAINTS_STR = "Unique Constraints"; 
	/** HTML info string. */
	public static final String P_A_SCH_MYSCH_NM = "MySch"; 
	/** HTML info string. */
	public static final String P_A_TBL_MYTBL_NM = "MyTbl";
	/** HTML info string. */
	public static final String P_A_IDX_MIXED_NM = "idxMixed";
	/** aref href link for internal (to this document) and external use. */
	public static final String COLUMNS_LC_STR = "columns";
	/** aref href link for internal (to this document) and external use. */
	public static final String INDEXES_LC_STR = "indexes";
	/** aref href link for internal (to this document) and external use. */
	public static final String TRIGGERS_LC_STR = "triggers";
	/** Symbolic name for resource internal use. */
	public static final String MODE_EDITOR_NM = "editor";
	/** Symbolic name for resource internal use. */
	public static final String MODE_OUTPUT_NM = "output";
	/** Symbolic name for resource internal use. */
	public static final String MODE_EXPLORER_NM = "explorer";
	/** Concise proper name. */
	public static final String EAST_STR = "East", WEST_STR = "West";
	/** Symbolic name for resource internal use. */
	public static final String REMINDER = "Reminder";
	/** Column caption. */
	public static final String HD_ALIAS = "Alias";
	/** Column caption. */
	public static final String HD_SELECT_LINE = "SELECT String";
	/** Column caption. */
	public static final String HD_TABLE = "Table";
	/** Column caption. */
	public static final String HD_COLUMN = "Column";
	/** Column caption. */
	public static final String HD_TYPE = "Type";
	
	/** Private since this class is just used for its constants.	 */
	private Const() {
	}	
}
