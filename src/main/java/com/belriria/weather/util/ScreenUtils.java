/*
 * Reads the default display's width in pixels from the window manager, returning 0 when the
 * service is missing or any call throws.
 */
package com.belriria.weather.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context mContext) {
        try {
            WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) { return 0; }

            DisplayMetrics metrics = new DisplayMetrics();
            // getMetrics fills the object that is passed in, rather than returning a new one.
            manager.getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
