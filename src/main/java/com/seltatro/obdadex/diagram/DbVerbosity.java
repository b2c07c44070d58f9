package com.seltatro.obdadex.diagram;

import com.seltatro.obdadex.sketch.core.VerbosityConfig;

import java.util.TreeMap;

/**
 * The verbosity flags of a database diagram: which column details and title parts the table
 * glyphs show. Every key is always present; keys missing from a loaded map get their default.
 */
public class DbVerbosity extends VerbosityConfig {
    /**
     * These strings are the keys of the saved flag map. A renamed key no longer reads the saved
     * flags and falls back to its default.
     */
    private static final String KEY_DATA_TYPE = "Type";
    private static final String KEY_LENGTH = "Length";
    private static final String KEY_SIGNED = "Signed";
    private static final String KEY_AUTO_NUMBER = "AutoNumber";
    private static final String KEY_DEFAULT = "Default";
    private static final String KEY_COMMENT = "Comment";
    private static final String KEY_SCHEMA_NAME = "SchemaName";

    /**
     * Data type, length and schema name shown; signed, auto number, default and comment hidden.
     */
    public DbVerbosity() {
        // A null map is handed to VerbosityConfig, and every key then gets the default below.
        this(null);
    }

    /**
     * The map is kept (see VerbosityConfig) and completed with the defaults of absent keys.
     */
    public DbVerbosity(TreeMap showFlags) {
        super(showFlags);
        // The order of these calls has no effect, since each key is set at most once.
        addDefault(KEY_DATA_TYPE, true);
        addDefault(KEY_LENGTH, true);
        addDefault(KEY_SIGNED, false);
        addDefault(KEY_AUTO_NUMBER, false);
        addDefault(KEY_DEFAULT, false);
        addDefault(KEY_COMMENT, false);
        addDefault(KEY_SCHEMA_NAME, true);
    }

    private void addDefault(String key, boolean showFlag) {
        // Only absent keys are set, so a flag saved as false stays false.
        if (!getShowFlagsMap().containsKey(key)) {
            setShowFlag(key, showFlag);
        }
    }

    public static String getKeyDataType() {
        return KEY_DATA_TYPE;
    }

    public static String getKeyLength() {
        return KEY_LENGTH;
    }

    public static String getKeySigned() {
        return KEY_SIGNED;
    }

    public static String getKeyAutoNumber() {
        return KEY_AUTO_NUMBER;
    }

    public static String getKeyDefault() {
        return KEY_DEFAULT;
    }

    public static String getKeyComment() {
        return KEY_COMMENT;
    }

    public static String getKeySchemaName() {
        return KEY_SCHEMA_NAME;
    }
}
