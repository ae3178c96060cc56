/*
 * File helpers over external and app storage. They find the external root and the app files
 * directory, read a whole file as UTF-8, replace a file's content, create a directory under
 * external storage, and copy a bundled asset database into the app's database path on first use.
 * Most methods catch their exceptions, print them, and return null, an empty string or nothing.
 * Callers must therefore check the results rather than expect a throw.
 */
package com.belriria.weather.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    static {
        String picDir = Environment.getExternalStorageDirectory() + "/pic/";
    }

    public static String getExternalStoragePath() {
        // Returns an empty string, not null, when external storage is not mounted.
        if (isSdCardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            return path.getAbsolutePath();
        }
        return "";
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String readFile(String filePath) {
        String content = null;
        try {
            File file = new File(filePath);
            // A missing file gives null, and so does any read error, through the catch below.
            if (!file.exists()) {
                return null;
            }
            // The file is read into one buffer sized from file.length(), then decoded as UTF-8.
            int length = (int) file.length();
            byte[] bytes = new byte[length];
            FileInputStream in = new FileInputStream(file);
            try {
                in.read(bytes);
            } finally {
                in.close();
            }
            content = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("TAG","没有找到指定文件");
        }
        return content;
    }


    public static String getFilesDirPath(Context context) {
        String filesDir = null;
        try {
            // The app's external files directory is used when storage is mounted or is built in.
            // The internal files directory is used otherwise. Any exception, including a null from
            // getExternalFilesDir, leaves the result null.
            if (isSdCardMounted() || !Environment.isExternalStorageRemovable()) {
                filesDir = context.getExternalFilesDir(null).getPath();
            } else { /*sdcard不可以写入时，我们选私有内存的目录*/
                filesDir = context.getFilesDir().getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filesDir;
    }


    /**
     * dir is joined to fileName with no separator, so it must end with "/".
     */
    public static String readFileAt(String dir, String fileName) {
        return readFile(dir + fileName);
    }


    /**
     * Uses the same joining rule as readFileAt. Missing directories are created, and an existing
     * file is deleted and recreated before the content is written as UTF-8. content must be
     * non-null, because only IOException is caught.
     */
    public static void writeFile(String dir, String fileName, String content) {
        try {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(dir + fileName);
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                outStream.write(content.getBytes("UTF-8"));
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * dirName is appended to the external root with no separator, so it should start with "/".
     * Returns an empty string when storage is not mounted. Otherwise it returns the absolute path,
     * without checking the result of mkdirs.
     */
    public static String createDir(String dirName) {
        String state = Environment.getExternalStorageState();
        String path = "";
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return path;
        }

        path = getExternalStoragePath() + dirName;
        try {
            String command = "chmod 777 " + path;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        File destDir = new File(path);
        if (!destDir.exists()) {
            try {
                destDir.mkdirs();
            } catch (Exception e) {
                throw new RuntimeException("创建文件夹不成功");
            }
        }
        return destDir.getAbsolutePath();
    }

    public static void copyDatabase(String name, Context context) {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {

            File dbFile = context.getDatabasePath(name);
            // An existing database file is never overwritten. The asset is copied only when no
            // file exists, which is the first run or after a failed copy deleted its partial file.
            if (dbFile == null || dbFile.exists()) {
                myInput = null;
            } else {

                dbFile.getParentFile().mkdirs();
                myInput = context.getAssets().open(name);
                myOutput = new FileOutputStream(dbFile);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1KB chunks while read returns a positive count.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                myOutput.flush();
                myOutput.close();
                myInput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A copy that failed partway leaves no truncated database behind, so the next call
            // copies again.
            if (myOutput != null) {
                context.getDatabasePath(name).delete();
            }
        } finally {
            try {
                // Covers the exception path, where the try block did not reach its own flush and
                // close calls.
                if (myOutput != null) {
                    myOutput.flush();
                    myOutput.close();
                }
                if (myInput != null) {
                    myInput.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
