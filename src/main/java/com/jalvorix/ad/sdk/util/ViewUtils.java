package com.jalvorix.ad.sdk.util;

import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
