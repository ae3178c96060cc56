/*
 * A WebView subclass that adds only the two standard constructors; the AttributeSet one lets it be
 * inflated from layout XML, and its behaviour is otherwise unchanged.
 */
package com.belriria.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for the bundled information pages (privacy and user-service agreements).
 */
public class InfoWebView extends WebView {

    public InfoWebView(Context context) {
        super(context);
    }

    public InfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
