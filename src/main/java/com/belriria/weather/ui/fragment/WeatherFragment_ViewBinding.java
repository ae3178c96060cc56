/*
 * Connects WeatherFragment's view fields to views found by id in the inflated layout, and sends
 * clicks on four of them to the fragment's handlers. The constructor does all lookups and wiring
 * at once. It keeps each clickable view so that unbind can later null the fragment's fields and
 * remove those listeners. A binding can be cleared only once.
 */
package com.belriria.weather.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.indicator.IndicatorView;
import com.belriria.weather.widget.share.ShareRelativeLayout;

public class WeatherFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings are already cleared.
   */
  private WeatherFragment target;

  /**
   * These views are kept only so unbind() can detach their click listeners.
   */
  private View cityTextView;

  private View shareImageView;

  private View netErrorView;

  private View cityClickView;

  @UiThread
  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: the description string names the field or method in the error Butter Knife
    // raises when the id is missing or the view has another type.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'relativeLayout'", ShareRelativeLayout.class);
    target.titleRelative = Utils.findRequiredViewAsType(source, R.id.title_template, "field 'titleRelative'", RelativeLayout.class);
    // city_text is both a field and a click source, so it is found once, then cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.city_text, "field 'cityText' and method 'cityClick'");
    target.cityText = Utils.castView(view, R.id.city_text, "field 'cityText'", TextView.class);
    cityTextView = view;
    // Butter Knife's debouncing listener drops clicks that arrive too soon after the previous one,
    // so a double tap calls cityClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "field 'shareImage' and method 'shareClick'");
    target.shareImage = Utils.castView(view, R.id.share_image, "field 'shareImage'", ImageView.class);
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.net_error_layout, "field 'netErrorLayout' and method 'toNetSetting'");
    target.netErrorLayout = Utils.castView(view, R.id.net_error_layout, "field 'netErrorLayout'", RelativeLayout.class);
    netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toNetSetting();
      }
    });
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", IndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // city_click has no field; it is bound only so that it also calls cityClick.
    view = Utils.findRequiredView(source, R.id.city_click, "method 'cityClick'");
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cityClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.titleRelative = null;
    target.cityText = null;
    target.shareImage = null;
    target.netErrorLayout = null;
    target.indicator = null;
    target.viewPager = null;

    // Removing the listeners stops these views from keeping references to the fragment through the
    // anonymous click handlers.
    cityTextView.setOnClickListener(null);
    cityTextView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;
  }
}
