/*
 * Wraps Log so that info and debug lines print only while the public static DEBUG flag is on,
 * while errors always print; any caller can switch DEBUG at runtime for every tag.
 */
package com.jalvorix.ad.sdk.util;

import android.util.Log;

public final class ZCLogger {

    public static boolean DEBUG = false;

    private ZCLogger() {
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
