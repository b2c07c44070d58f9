package com.seltatro.obdadex.file;

/**
*
* @summary Provides the various file path for the desktop operations
* to use.
*/
public interface IFilePathSvr
{
    //Resource keys for the file path descriptions.
    String NAME_DB = "filePath.desc.db";
    String NAME_SCRIPT = "filePath.desc.script";
    String NAME_JPEG = "filePath.desc.jpeg";
    String NAME_PNG = "filePath.desc.png";
    /**
     * Holds the same resource key as NAME_PNG, so SVG and PNG descriptions resolve to the same
     * text.
     */
    String NAME_SVG = "filePath.desc.png";
//++++++++++++++++++++++++++++++++++++++++

    void setFilePath(FilePath filePath);
//----------------------------------------	

    FilePath getFilePath(String nameId);
//----------------------------------------

    void save();
}
