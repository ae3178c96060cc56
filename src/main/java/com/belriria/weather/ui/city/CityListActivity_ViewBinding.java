/*
 * Connects CityListActivity to its layout for the ButterKnife library. The constructor looks up
 * each required view by id, stores it in the activity's fields, and attaches click listeners that
 * call addLocationCity, addCity, cityListClick and backClick. DebouncingOnClickListener guards
 * those calls against rapid repeated clicks. The clicked views are also kept here so that unbind
 * can detach their listeners, after which it clears both those views and the activity's fields.
 */
package com.belriria.weather.ui.city;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.delect.SlideRecyclerView;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  private View locationLinearView;

  private View addCityView;

  private View cityListView;

  private View backView;

  @UiThread
  public CityListActivity_ViewBinding(final CityListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.location_exists_linear, "field 'locationLinear' and method 'addLocationCity'");
    target.locationLinear = Utils.castView(view, R.id.location_exists_linear, "field 'locationLinear'", LinearLayout.class);
    locationLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addLocationCity();
      }
    });
    target.locationText = Utils.findRequiredViewAsType(source, R.id.location_exists_text, "field 'locationText'", TextView.class);
    target.cityRecycler = Utils.findRequiredViewAsType(source, R.id.city_recycler, "field 'cityRecycler'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_city_linear, "field 'addCity' and method 'addCity'");
    target.addCity = Utils.castView(view, R.id.add_city_linear, "field 'addCity'", LinearLayout.class);
    addCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addCity();
      }
    });
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    // city_act_content and backImg are bound only to click methods and have no activity field.
    view = Utils.findRequiredView(source, R.id.city_act_content, "method 'cityListClick'");
    cityListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cityListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImg, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationLinear = null;
    target.locationText = null;
    target.cityRecycler = null;
    target.addCity = null;
    target.adContainer = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    locationLinearView.setOnClickListener(null);
    locationLinearView = null;
    addCityView.setOnClickListener(null);
    addCityView = null;
    cityListView.setOnClickListener(null);
    cityListView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
