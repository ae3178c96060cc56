package com.jalvorix.ad.sdk.util;

import android.view.View;
import android.view.ViewGroup;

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

    /**
     * Every view inside the group, at any depth, clicks through to the listener.
     */
    public static void bindClickArea(ViewGroup group, View.OnClickListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setOnClickListener(listener);
            if (child instanceof ViewGroup) {
                bindClickArea((ViewGroup) child, listener);
            }
        }
    }
}
