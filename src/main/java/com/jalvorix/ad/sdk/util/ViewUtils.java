/*
 * Helpers that apply one setting to many views. Visibility and click listeners go to varargs
 * views, with null entries skipped so optional views can be passed as they are. A touch tracker
 * turns each gesture into an AdReport. bindClickArea gives a whole view tree one listener.
 */
package com.jalvorix.ad.sdk.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.api.core.model.AdReport;
import com.jalvorix.ad.sdk.api.core.model.callback.ReportModelCallback;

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

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Hands the callback each touch's down and up points; the view's own clicks still happen.
     */
    public static void trackTouch(View view, final ReportModelCallback callback) {
        // The array is shared by the listener across events: ACTION_DOWN stores the point and the
        // next ACTION_UP reads it, so each report holds where the gesture began and where it
        // ended.
        final float[] down = new float[2];
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down[0] = event.getX();
                    down[1] = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only DOWN and UP are handled, so a gesture ending in ACTION_CANCEL sends no
                    // report.
                    callback.onReportModel(new AdReport(down[0], down[1], event.getX(), event.getY()));
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
    }
    /**
     * Every view inside the group, at any depth, clicks through to the listener.
     */
    public static void bindClickArea(ViewGroup group, View.OnClickListener listener) {
        // Every descendant gets the listener, replacing any listener it had, but the group itself
        // is not given one.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setOnClickListener(listener);
            if (child instanceof ViewGroup) {
                bindClickArea((ViewGroup) child, listener);
            }
        }
    }
}
