/*
 * Binds PrivateActivity's web view and title by id. Clicks on the back icon go to back() through a
 * debouncing listener, which drops a click that follows another too quickly. unbind clears the
 * fields and the click listener, and throws IllegalStateException if called twice.
 */
package com.belriria.weather.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.InfoWebView;

public class PrivateActivity_ViewBinding implements Unbinder {
    private PrivateActivity target;

    /**
     * Kept so unbind can remove the click listener; until then the view holds the listener and,
     * through it, the activity.
     */
    private View backButton;

    @UiThread
    public PrivateActivity_ViewBinding(PrivateActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wvPrivate,
                "field 'mWebView'", InfoWebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle,
                "field 'title'", TextView.class);

        backButton = Utils.findRequiredView(source, R.id.ivBack,
                "method 'back'");
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.title = null;

        backButton.setOnClickListener(null);
        backButton = null;
    }
}
