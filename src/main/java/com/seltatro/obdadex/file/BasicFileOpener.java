/*
 * Implements IFileOpener by printing a completion message to standard output; the file argument is
 * not used.
 */
package com.seltatro.obdadex.file;

import java.io.File;

/**
*
* @summary Basic implementation of IFileOpener.
*/
public final class BasicFileOpener implements IFileOpener 
{
    @Override
    public void openFile(File file) 
    {
        System.out.println("BasicFileOpener.openFile() Done");
    }
}
