/*
 * Binds the seven views of one city row into a CityViewHolder and clears them again. The
 * constructor looks up each view by id in the row's root view and assigns it straight to the
 * holder's package-visible fields. unbind nulls those same fields. It can succeed only once per
 * binding, because it clears the stored target first and throws if that is already null.
 */
package com.belriria.weather.ui.city.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.weather.R;

// Generated code from Butter Knife. Do not modify!
public class CityListRecyclerAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityListRecyclerAdapter.CityViewHolder target;

  @UiThread
  public CityListRecyclerAdapter$CityViewHolder_ViewBinding(CityListRecyclerAdapter.CityViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.cityItem = Utils.findRequiredViewAsType(source, R.id.city_item, "field 'cityItem'", LinearLayout.class);
    target.weatherCity = Utils.findRequiredViewAsType(source, R.id.weather_city, "field 'weatherCity'", TextView.class);
    target.cityLocation = Utils.findRequiredViewAsType(source, R.id.city_location, "field 'cityLocation'", ImageView.class);
    target.weatherTemp = Utils.findRequiredViewAsType(source, R.id.weather_temp, "field 'weatherTemp'", TextView.class);
    target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIcon'", ImageView.class);
    target.deleteLinear = Utils.findRequiredViewAsType(source, R.id.delete_linear, "field 'deleteLinear'", LinearLayout.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListRecyclerAdapter.CityViewHolder target = this.target;
    // A second call to unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityItem = null;
    target.weatherCity = null;
    target.cityLocation = null;
    target.weatherTemp = null;
    target.weatherIcon = null;
    target.deleteLinear = null;
    target.iconDelete = null;
  }
}
