package com.seltatro.obdadex.file;

import java.io.File;

/**
*
* @summary Opens a file.
*/
public interface IFileOpener 
{
    /**
     * Implementations decide what opening means; BasicFileOpener only prints a message.
     */
    void openFile(File file);
}
