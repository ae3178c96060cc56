/*
 * Logs through Log.e and the file log, but only while FileLogger is enabled. A null tag falls back
 * to "LogUtils", and the file line leaves out the tag.
 */
package com.belriria.weather.util;

import android.util.Log;

public class Logger {

    private static String tag = "LogUtils";

    public static void log(String tag, String text) {
        if (FileLogger.isEnabled()) {
            if (tag == null) {
                Log.e(Logger.tag, text);
            } else {
                Log.e(tag, text);
            }
            FileLogger.log(text);
        }
    }
}
