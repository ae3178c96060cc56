/*
 * Applies one visibility value to any number of views in a single call; an empty argument list
 * does nothing.
 */
package com.belriria.weather.util;

import android.view.View;

public class ViewUtils {

    /**
     * 批量设置可见性，跳过为空的 View
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
