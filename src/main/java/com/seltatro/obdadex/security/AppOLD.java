/*
 * Holds application-wide state in static fields: the app folder, the current design database, the
 * logged-in user, the observers, the data type server and the themes. startup must run before
 * getUser, getOptionMgr or getDefaultFolder, since it alone sets the user. It records the mode,
 * loads a generated design in the two test modes, moves the app folder under the macOS application
 * support folder when running on macOS, and builds the user from a login named by the mode. setDb
 * replaces the design, clears the command history and notifies observers through notifyObservers.
 */
package com.seltatro.obdadex.security;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.dataentry.IEditorActionFactory;
import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.draw.BlueAngelTheme;
import com.seltatro.obdadex.draw.IColorTheme;
import com.seltatro.obdadex.draw.IFontTheme;
import com.seltatro.obdadex.draw.StandardFontTheme;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.notification.BasicObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.notification.UpdateChain;
import com.seltatro.obdadex.file.FilePath;
import com.seltatro.obdadex.file.FileUseMgr;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.system.OsUtil;
import com.seltatro.obdadex.ui.eula.BasicEulaTextSvr;
import com.seltatro.obdadex.ui.eula.IEulaTextSvr;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.io.File;
import java.util.ArrayList;

public final class AppOLD {

    /**
     * Defaults to the working directory with a trailing slash, so getConfigFolder can append
     * config/ directly. For example, a working directory of /work gives /work/config/.
     */
    private static String appFolder__ = new String(System.getProperty("user.dir") + "/");

    // ==========================================
    // Member Variables
    // ==========================================
    private static IEditorActionFactory editorActionFactory_ = null;
    private static DataTypeSvr dataTypeSvr__ = null;
    private static Database db__;
    private static DbUser user__;
    private static BasicObservable observable__ = new BasicObservable();
    private static FileUseMgr fileUseMgr__ = null;
    private static IEulaTextSvr eulaTextSvr__ = new BasicEulaTextSvr(0);
    /**
     * Holds one of the MODE_ constants; startup sets it and loadConfig reads it.
     */
    private static int mode__;
    private static boolean diagramNeedsRedraw = false;
    private static IFontTheme fontTheme__ = new StandardFontTheme();
    private static IColorTheme colorTheme__ = new BlueAngelTheme();

    // ==========================================
    // CONSTANTS
    // ==========================================
    public static final String DELIM_DATE = "%date%";
    public static final String DELIM_USER = "%user%";
    public static final String DELIM_TABLE = "%table%";
    public static final String DELIM_EACH_COLUMN = "%eachColumn%";

    // scripting actions
    public static final String SCRIPT_STORE_PROC = "Stored Procedures";
    public static final String SCRIPT_TRIGGER = "Trigger";

    public static final int KEYWORDS_DB = 0;
    public static final int KEYWORDS_GENERAL = 1;

    public static final int MODE_REGULAR = 0;
    public static final int MODE_TEST = 1;
    public static final int MODE_TEST_APP = 2;

    // ==========================================
    // Application level static methods.
    // ==========================================

    public static String clazz() {
        return "App";
    }

    public static String getAppName() {
        return getRes("global.title");
    }

    public static String getVersion() {
        // Joins three resource values with dots, so 2, 1 and 0 give 2.1.0.
        return getRes("version.major") + "." + getRes("version.minor") + "." + getRes("version.sub.minor");
    }

    public static void startup(ILoginPrompt loginPrompt, int startupMode) {
        BasicLogin login = null;
        mode__ = startupMode;
        long before = System.currentTimeMillis();

        // loadConfig reads mode__, so the mode must be stored before this call.
        loadConfig();

        long after = System.currentTimeMillis();
        if(OsUtil.isMacOs()) {
            String macPath = (System.getProperty("user.home")) + "/Library/Application Support/obdadex/";
            setAppFolder(macPath);
        }
        try {
            // Every login made here has an empty password. If this step fails, the error is
            // printed and user__ keeps its earlier value.
            login = new BasicLogin(getUserNameForMode(startupMode), "".toCharArray());
            user__ = new DbUser(login);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return File user home
     */
    public static File getUserHome() {
        return new File(System.getProperty("user.home"));
    }

    public static DbUser getUser() {
        return user__;
    }

    public static OptionMgr getOptionMgr(String mgrNm) {
        // Depends on startup having set the user.
        return getUser().getOptionMgr(mgrNm);
    }

    private static String getUserNameForMode(int startupMode) {
        String name = "error";
        // Both test modes use TestUser and the regular mode uses DefaultUser, the same names as
        // the BasicLogin default and test logins. An unknown mode prints an error and yields the
        // name error.
        switch(startupMode) {
            case MODE_REGULAR:
                name = "DefaultUser";
                break;
            case MODE_TEST:
                name = "TestUser";
                break;
            case MODE_TEST_APP:
                name = "TestUser";
                break;
            default:
                System.out.println("Error: App.GetUserNameForMode did not match a startupmode.");
                break;
        }

        return name;
    }

    private static void loadConfig() {

        if(mode__ == MODE_TEST || mode__ == MODE_TEST_APP) {
            // A design is loaded only in the test modes, from generated sketch data. It goes
            // through setDb, so observers hear of it.
            setDb(DataGenSketch.getDatabaseAndDiagramData());
        }
    }

    private static void initDataTypeSvr() {
        new DataTypeSvr(user__.getOptionMgr("data.type.opt.mgr"));

    }

    public static void setAppFolder(String folderStr) {
        appFolder__ = folderStr;
    }

    public static String getAppFolder() {
        return appFolder__;
    }

    public static boolean isDiagramNeedsRedraw() {
        return diagramNeedsRedraw;
    }

    public static void setDiagramNeedsRedraw(boolean diagramNeedsRedraw) {
        AppOLD.diagramNeedsRedraw = diagramNeedsRedraw;
    }

    public static String getConfigFolder() {
        return getAppFolder() + "config/";
    }

    public static DataTypeSvr getDataTypeSvr() {
        return dataTypeSvr__;
    }

    @Deprecated
    public static void setDb(Database db) {
        db__ = db;
        // The history's commands hold the old design's objects, so it cannot be undone on this one.
        CommandChain.getInstance().reset();
        notifyObservers(new UpdateChain(db));
    }

    @Deprecated
    public static Database getDb() {
        return db__;
    }

    @Deprecated
    public static boolean isDbSet() {
        // True once setDb has stored a non-null design.
        return !(db__ == null);
    }

    public static FileUseMgr getFileUseMgr() {
        return fileUseMgr__;
    }

    public static void setFileUseMgr(FileUseMgr fileUseMgr) {
        fileUseMgr__ = fileUseMgr;
    }

    public static CommandChain getCommandChain() {
        // The chain is the one CommandChain instance, so the setter below ignores its argument.
        return CommandChain.getInstance();
    }

    public static void setCommandChain(CommandChain commandChain) {
    }

    public static ArrayList getKeyWords(int type) {
        ArrayList list = new ArrayList();

        // Both known types give the same two delimiters, table first and each-column second. Any
        // other type prints an error and returns an empty list.
        switch(type) {
            case KEYWORDS_DB:
                list.add(DELIM_TABLE);
                list.add(DELIM_EACH_COLUMN);
                break;
            case KEYWORDS_GENERAL:
                list.add(DELIM_TABLE);
                list.add(DELIM_EACH_COLUMN);
                break;
            default:
                System.out.println("ERROR: fell thru App.getKeyWordsDb switch-case statement.");
        }

        return list;
    }

    public static ArrayList getScriptTypes() {
        ArrayList list = new ArrayList();
        list.add(SCRIPT_STORE_PROC);
        list.add(SCRIPT_TRIGGER);

        return list;
    }

    /**
     * Returns the folder stored for the given file path key,
     * or null if the user has none.
     *
     * @param filePathKey
     * @return
     */
    public static File getDefaultFolder(String filePathKey) {
        File filePath = null;
        FilePath userPath = null;
        // The folder is kept on the user object as a FilePath under the given key. Both the key
        // and the lookup result are logged before the null check.
        userPath = (FilePath) getUser().get(FilePath.clazz(), filePathKey);

        LogUtil.logMsg("App.filePathKey: " + filePathKey);
        LogUtil.logMsg("App.userPath: " + userPath);

        if(!(userPath == null)) {
            filePath = new File(userPath.getPath());
        }

        return filePath;
    }

    /**
     * Use ResMgr for all future work!
     *
     * @deprecated
     * @param key String
     * @return String
     */
    @Deprecated
    public static String getResouceStringApp(String key) {
        // getResource and getRes both delegate here, so all three read the same app resources
        // through ResMgr.
        return ResMgr.getAppResourceValue(key);
    }

    @Deprecated
    public static String getResource(String key) {
        return getResouceStringApp(key);
    }

    @Deprecated
    public static String getRes(String key) {
        return getResouceStringApp(key);
    }

    public static void setEditorActionFactory(IEditorActionFactory editorActionFactory) {
        editorActionFactory_ = editorActionFactory;
    }

    public static IEditorActionFactory getEditorActionFactory() {
        return editorActionFactory_;
    }

    public static IEulaTextSvr getEulaTextSvr() {
        return eulaTextSvr__;
    }

    public static void addObserver(IObserver observer) {
        observable__.addObserver(observer);
    }

    public static int getObserverCount() {
        return observable__.getObserverCount();
    }

    public static void removeAllObservers() {
        observable__.removeAllObservers();
    }

    public static void removeObserver(IObserver observer) {
        observable__.removeObserver(observer);
    }

    public static void notifyObservers(UpdateChain chain) {
        // A new AppOLD instance is appended to the caller's chain before the chain goes to the
        // observers, so the chain passed in is changed.
        chain.add(new AppOLD());
        observable__.notifyObservers(chain);
    }

}
