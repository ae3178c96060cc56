/*
 * Assigns NewsFragment's tab strip and ViewPager from its view by id and nulls them again on
 * unbind. A second unbind throws because the target is cleared first.
 */
package com.belriria.weather.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.scrolltab.ScrollableTabView;

// Generated code from Butter Knife. Do not modify!
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, and the message names the field.
    target.mViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.viewpager_indicator, "field 'mViewpagerIndicator'", ScrollableTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpagerIndicator = null;
    target.mViewPager = null;
  }
}
