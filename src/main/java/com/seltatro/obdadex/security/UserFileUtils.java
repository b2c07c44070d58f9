package com.seltatro.obdadex.security;

import com.seltatro.obdadex.system.OsUtil;

import java.io.File;

/**
 * Where the user's files are kept: the app folder is chosen as AppOLD.startup chooses it (the
 * working directory, or on macOS "~/Library/Application Support/obdadex/").
 */
public final class UserFileUtils {

    /**
     * The app folder; it ends with "/".
     */
    public static final String APP_FOLDER_PATH = OsUtil.isMacOs()
            ? System.getProperty("user.home") + "/Library/Application Support/obdadex/"
            : System.getProperty("user.dir") + "/";

    /**
     * The folder of the settings files, as AppOLD.getConfigFolder names it.
     */
    private static final String CONFIG_FOLDER_PATH = APP_FOLDER_PATH + "config/";

    /**
     * No instances; the class holds only static paths and helpers.
     */
    private UserFileUtils() {
    }

    /**
     * The settings file of the named user, for example "config/DefaultUser.xml".
     */
    public static File getUserFile(final String userName) {
        // The user name is joined into the path as given, and the file need not exist yet.
        return new File(CONFIG_FOLDER_PATH + userName + ".xml");
    }
}
