package com.seltatro.obdadex.file;

/**
 * Represents a category of files used by the application.
 */
public enum FileUseType
{

    /** Database file category. */
    DATABASE(FileUseMgr.DATABASE_KEY),

    /** JPEG image category. */
    JPEG(FileUseMgr.JPEG_KEY),

    /** PNG image category. */
    PNG(FileUseMgr.PNG_KEY),

    /** SVG image category. */
    SVG(FileUseMgr.SVG_KEY),

    /** SQL script category. */
    SQL_SCRIPT(FileUseMgr.SQL_SCRIPT_KEY);

    /**
     * Legacy key used by older FileUseMgr APIs.
     */
    private final String legacyKey;

    /**
     * FileUseType constructor.
     *
     * @param legacyKey legacy key value.
     */
    FileUseType(String legacyKey)
    {
        // Must match a key that FileUseMgr puts in its maps, or the lookups in FileUseMgr return
        // null.
        this.legacyKey = legacyKey;
    }

    /**
     * Returns legacy key for compatibility with older file manager APIs.
     *
     * @return legacy key value.
     */
    public String getLegacyKey()
    {
        return legacyKey;
    }
}
