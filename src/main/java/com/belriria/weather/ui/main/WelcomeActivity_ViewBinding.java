/*
 * Binds WelcomeActivity's ad container, skip container and slogan layout to views found by id in
 * source. The constructor fails through findRequiredViewAsType when an id is missing or of another
 * type. unbind clears the three fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.belriria.weather.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.weather.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.mVAdContainer = Utils.findRequiredViewAsType(source, R.id.splash_container,
                "field 'mVAdContainer'", FrameLayout.class);
        target.mSlognLayout = Utils.findRequiredViewAsType(source, R.id.slogn_layout,
                "field 'mSlognLayout'", LinearLayout.class);
        target.mVAdSkipContainer = Utils.findRequiredViewAsType(source, R.id.splash_skip_container,
                "field 'mVAdSkipContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.mVAdContainer = null;
        target.mSlognLayout = null;
        target.mVAdSkipContainer = null;
    }
}
