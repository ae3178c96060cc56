/*
 * Resolves a file's path inside a folder and makes the folder first; the file itself is not
 * created.
 */
package com.jalvorix.ad.sdk.util;

import java.io.File;
import java.io.IOException;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The file name in dir, with dir made when missing.
     */
    public static File createFile(File dir, String name) throws IOException {
        // isDirectory is tested first because mkdirs returns false for a folder that already
        // exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return new File(dir, name);
    }
}
