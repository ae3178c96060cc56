/*
 * Connects SettingFragment to its layout. Five rows are looked up once and used twice: each is
 * cast into the fragment's RelativeLayout field and given a click listener that calls the matching
 * fragment method. The two text views are only assigned. Each clickable view is also kept in a
 * field of its own so that unbind can remove its listener; unbind nulls the fragment's fields,
 * detaches the listeners and throws if called a second time.
 */
package com.belriria.weather.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.weather.R;

// Generated code from Butter Knife. Do not modify!
public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * Kept only so that unbind can detach the listener; the fragment's own fields are nulled
   * separately.
   */
  private View feedBackView;

  private View clearCacheView;

  private View serviceView;

  private View privateView;

  private View aboutView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports which member
    // needed it.
    view = Utils.findRequiredView(source, R.id.feed_back_relative, "field 'feedBackRelative' and method 'feedBackOnClick'");
    // castView throws if the view is not a RelativeLayout, and the message names the field.
    target.feedBackRelative = Utils.castView(view, R.id.feed_back_relative, "field 'feedBackRelative'", RelativeLayout.class);
    feedBackView = view;
    // The debouncing listener ignores clicks that come in quick succession after one it has
    // handled, so rapid repeat taps do not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.feedBackOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_relative, "field 'clearCacheRelative' and method 'clearCache'");
    target.clearCacheRelative = Utils.castView(view, R.id.clear_cache_relative, "field 'clearCacheRelative'", RelativeLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearCache();
      }
    });
    // Views bound only as fields get no listener and no view field of their own.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.service_deal_relative, "field 'serviceDealRelative' and method 'serviceOnClick'");
    target.serviceDealRelative = Utils.castView(view, R.id.service_deal_relative, "field 'serviceDealRelative'", RelativeLayout.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.serviceOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.private_deal_relative, "field 'privateDealRelative' and method 'privateOnClick'");
    target.privateDealRelative = Utils.castView(view, R.id.private_deal_relative, "field 'privateDealRelative'", RelativeLayout.class);
    privateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.privateOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_relative, "field 'aboutRelative' and method 'aboutRelativeOnClick'");
    target.aboutRelative = Utils.castView(view, R.id.about_relative, "field 'aboutRelative'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.aboutRelativeOnClick();
      }
    });
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here rather than
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBackRelative = null;
    target.clearCacheRelative = null;
    target.cacheSize = null;
    target.serviceDealRelative = null;
    target.privateDealRelative = null;
    target.aboutRelative = null;
    target.versionText = null;

    // Detaching the listeners drops their captured reference to the fragment.
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    privateView.setOnClickListener(null);
    privateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
