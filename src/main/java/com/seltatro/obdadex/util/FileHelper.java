/*
 * Wraps file, classpath-resource and resource-bundle access. Most text helpers catch IOException,
 * log it through LogUtil and return a fallback (false or an empty string), while the byte helpers
 * and copy pass exceptions to the caller. Localized strings come from the Common bundle, loaded
 * once into a static field that getResourceStringCommon and its aliases read.
 */
package com.seltatro.obdadex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ResourceBundle;

public final class FileHelper {

    /**
     * Loaded during class initialization, so a missing Common bundle makes the first use of
     * FileHelper fail rather than a later lookup.
     */
    private static ResourceBundle rb__ = getResourceBundleCommon();

    /**
     * Errors are logged, and false is returned, so callers can tell whether the save succeeded.
     */
    public static boolean saveStringToFile(final String scriptText, final String filePath) {

        final File file = new File(filePath);

        return saveStringToFile(scriptText, file);
    }

    public static boolean saveStringToFile(final String scriptText, final File file) {

        try {
            // ensure directories exist
            file.getAbsoluteFile().getParentFile().mkdirs();

            // Parent folders are created first because writing would fail if they were absent; the
            // result of mkdirs is ignored, and any failure surfaces as an IOException here.
            FileIO.stringToFile(scriptText, file.getPath());
            return true;
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    public static String getFileSafeName(final String raw) {
        // Every character outside ASCII letters and digits becomes an underscore and the length is
        // kept, so "my file.txt" yields "my_file_txt".
        return raw.replaceAll("[^a-zA-Z0-9]", "_");
    }

    public static String readFileToString(final String filePath) {

        // An empty string is returned when the file can't be opened or read, so callers can't tell
        // a failure from an empty file.
        String str = "";
        try {
            str = readFileToString(new FileReader(filePath));
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
        }

        return str;
    }

    public static String readFileToString(final File file) {

        String str = "";
        try {
            str = readFileToString(new FileReader(file));
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
        }

        return str;
    }

    public static String readFileToString(final FileReader reader) {

        String str = "";

        try {

            str = FileIO.readerToString(reader);

            // Closes the reader after a successful read, so this overload takes ownership of the
            // reader passed in.
            reader.close();
        } catch (final IOException e) {
            LogUtil.printStackTrace(e);
        }

        return str;
    }

    public static void writeBytes(final OutputStream outStream, byte[] bytes) throws Exception {
        outStream.write(bytes);
        outStream.flush();
        outStream.close();
    }

    public static byte[] readBytes(final File file) throws Exception {

        FileInputStream fis = new FileInputStream(file);
        byte[] bytes = null;

        int n = fis.available();

        // For a file that reports zero available bytes no array is created and null is returned,
        // not an empty array.
        if (n > 0) {
            bytes = new byte[n];

            fis.read(bytes);
        }

        fis.close();

        return bytes;
    }

    public static File getFile(final File baseFolder, final String relativePath) {
        // Joins the absolute base path and the relative path with a forward slash, e.g. base
        // /home/u and "a/b.txt" give /home/u/a/b.txt.
        return new File(baseFolder.getAbsolutePath() + "/" + relativePath);
    }

    public static String readFileResource(final String path) {

        final StringBuffer sb = new StringBuffer();
        try {

            // Lookup goes through StringBuffer's class: a path starting with "/" resolves from the
            // classpath root, a relative one against the java.lang package.
            final InputStream is2 = sb.getClass().getResourceAsStream(path);
            final BufferedReader br = new BufferedReader(new InputStreamReader(is2));

            for (String thisLine; ((thisLine = br.readLine()) != null);) {
                // Line breaks are dropped, so lines "a" and "b" yield "ab"; each line is also
                // echoed to standard output.
                sb.append(thisLine);
                System.out.println(thisLine);
            }
        } catch (final Exception e) {
            LogUtil.printStackTrace(e);
        }

        return sb.toString();
    }

    public static void copy(final InputStream in, final File dst) throws IOException {

        // ensure directories exist
        dst.getAbsoluteFile().getParentFile().mkdirs();

        final OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        final byte[] buf = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read reports end of stream; both streams are then
        // closed, so the caller's input stream is consumed and closed.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    public static boolean deleteDir(final File dir) {

        // Depth-first: children are deleted before their folder, and the first failure stops the
        // walk and returns false, with whatever was already removed staying deleted.
        if (dir.isDirectory()) {

            // recursively descend
            final String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                final boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    public static void deleteIfExists(final File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public static ResourceBundle getResourceBundleCommon() {
        return ResourceBundle.getBundle("Common");
    }

    public static String getResourceStringCommon(final String key) {
        // Throws MissingResourceException for an unknown key; getResUnkown is the variant that
        // catches that case.
        final String str = rb__.getString(key);
        return str;
    }

    static public String getResource(final String key) {
        return getResourceStringCommon(key);
    }

    public static String getRes(final String key) {
        return getResourceStringCommon(key);
    }

    public static String getResUnkown(final String key) {

        String str = null;

        try {
            str = getRes(key);
        } catch (final Exception e1) {

            LogUtil.printStackTrace(e1);

            try {
                LogUtil.logErr("Resource: '" + key + "' not in Constants.");
                // A missing key yields this placeholder text; null is returned only if logging the
                // error itself throws.
                str = "[app.getRes().fail]";
            } catch (final Exception e) {
                LogUtil.logErr("Could not find resource for: " + key);
            }

        }

        return str;
    }

}
