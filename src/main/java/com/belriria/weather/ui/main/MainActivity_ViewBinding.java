/*
 * Connects MainActivity's three annotated view fields to views in source by id, and clears them
 * again. The constructor fails through findRequiredViewAsType when an id is missing or its view
 * has another type. unbind may run only once: target is set to null, so a second call throws
 * IllegalStateException.
 */
package com.belriria.weather.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.homeRelative = Utils.findRequiredViewAsType(source, R.id.home_relative,
                "field 'homeRelative'", RelativeLayout.class);
        target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.fragment_pager,
                "field 'fragmentPager'", NoScrollViewPager.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation,
                "field 'navigationView'", BottomNavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        target.homeRelative = null;
        target.fragmentPager = null;
        target.navigationView = null;
    }
}
