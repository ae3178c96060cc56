/*
 * Appends timestamped lines of text to a log file at the root of external storage, gated by a
 * static enabled flag that starts off. log adds a "yyyy-MM-dd HH:mm:ss---->" prefix and calls
 * writeToFile. writeToFile opens the file in append mode on each call, and its write failures are
 * swallowed. Logger reads the same flag to decide whether to log at all.
 */
package com.belriria.weather.util;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 写入手机log
 */
public class FileLogger {

    /**
     * Process-wide flag: while it is false, both log and writeToFile do nothing.
     */
    static boolean enabled = false;

    /**
     * Unboxing a null argument throws NullPointerException.
     */
    public static void setEnabled(Boolean enabled) {
        FileLogger.enabled = enabled;
    }

    public static void writeToFile(String fileInput) {
        if(isEnabled()) {
            String localPath = Environment.getExternalStorageDirectory().getPath();
            File file = new File(localPath + "/" + "slc_log.txt");
            FileWriter fileWriter = null;
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode keeps earlier lines, and each call opens and closes its own writer.
                fileWriter = new FileWriter(file, true);
                fileWriter.write(fileInput + "\n");
            } catch (IOException e) {
            } finally {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static void log(String fileInput){
        if(isEnabled()) {
            writeToFile(formatTime(System.currentTimeMillis())+"---->"+fileInput);
        }
    }

    public static Boolean isEnabled() {
        return enabled;
    }

    /**
     * @param ms Unit:ms
     * @return formatted time
     */
    public static String formatTime(Long ms) {
        // A new formatter is built per call, using the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(ms));
    }
}
