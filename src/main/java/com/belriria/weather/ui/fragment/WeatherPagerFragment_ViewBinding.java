/*
 * Looks up each view field of a WeatherPagerFragment in a given root view, and later releases
 * them. The constructor resolves every listed id inside source and writes the result straight into
 * the fragment's fields, so the fragment must already exist and source must be its inflated
 * layout. unbind clears the same fields and can succeed only once per binding, because it drops
 * its own reference to the fragment first.
 */
package com.belriria.weather.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.weather.R;
import com.belriria.weather.widget.weather.Weather24HoursView;
import com.belriria.weather.widget.weather.WeatherView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WeatherPagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set in the constructor and set to null by unbind, which
   * uses that null to detect a second call.
   */
  private WeatherPagerFragment target;

  /**
   * Runs on the main thread. An id missing from source, or bound to a view of another class, makes
   * the lookup throw, and the fields assigned before it stay assigned.
   */
  @UiThread
  public WeatherPagerFragment_ViewBinding(WeatherPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType searches source by id and casts the result to the given class. The
    // quoted field name is used only in the exception message, so keeping it equal to the assigned
    // field keeps failures readable.
    target.weatherRelative = Utils.findRequiredViewAsType(source, R.id.weather_relative, "field 'weatherRelative'", RelativeLayout.class);
    target.shareLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'shareLinearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tempText = Utils.findRequiredViewAsType(source, R.id.temp, "field 'tempText'", TextView.class);
    target.weatherText = Utils.findRequiredViewAsType(source, R.id.weather, "field 'weatherText'", TextView.class);
    target.pressureText = Utils.findRequiredViewAsType(source, R.id.pressure, "field 'pressureText'", TextView.class);
    target.humidityText = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidityText'", TextView.class);
    target.windText = Utils.findRequiredViewAsType(source, R.id.wind, "field 'windText'", TextView.class);
    target.visibilityText = Utils.findRequiredViewAsType(source, R.id.visibility, "field 'visibilityText'", TextView.class);
    target.airText = Utils.findRequiredViewAsType(source, R.id.air, "field 'airText'", TextView.class);
    target.todayTempText = Utils.findRequiredViewAsType(source, R.id.today_temp, "field 'todayTempText'", TextView.class);
    target.todayAirText = Utils.findRequiredViewAsType(source, R.id.today_air, "field 'todayAirText'", TextView.class);
    target.todayWeatherIcon = Utils.findRequiredViewAsType(source, R.id.today_weather_icon, "field 'todayWeatherIcon'", ImageView.class);
    target.todayWeatherText = Utils.findRequiredViewAsType(source, R.id.today_weather, "field 'todayWeatherText'", TextView.class);
    target.tomDayText = Utils.findRequiredViewAsType(source, R.id.tom_day, "field 'tomDayText'", TextView.class);
    target.tomTempText = Utils.findRequiredViewAsType(source, R.id.tom_temp, "field 'tomTempText'", TextView.class);
    target.tomAirText = Utils.findRequiredViewAsType(source, R.id.tom_air, "field 'tomAirText'", TextView.class);
    target.tomWeatherIcon = Utils.findRequiredViewAsType(source, R.id.tom_weather_icon, "field 'tomWeatherIcon'", ImageView.class);
    target.tomWeatherText = Utils.findRequiredViewAsType(source, R.id.tom_weather, "field 'tomWeatherText'", TextView.class);
    target.sunRise = Utils.findRequiredViewAsType(source, R.id.sunrise, "field 'sunRise'", TextView.class);
    target.sunSet = Utils.findRequiredViewAsType(source, R.id.sunset, "field 'sunSet'", TextView.class);
    // Weather24HoursView and WeatherView are app widget classes, so the layout must place these
    // types, or subclasses of them, under these ids for the cast to succeed.
    target.weather24HoursView = Utils.findRequiredViewAsType(source, R.id.weather24h, "field 'weather24HoursView'", Weather24HoursView.class);
    target.codeLinear = Utils.findRequiredViewAsType(source, R.id.code_linear, "field 'codeLinear'", LinearLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.hoursContainer = Utils.findRequiredViewAsType(source, R.id.hours_container, "field 'hoursContainer'", FrameLayout.class);
    target.weatherDailyLinear = Utils.findRequiredViewAsType(source, R.id.weather_daily_linear, "field 'weatherDailyLinear'", LinearLayout.class);
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather_view, "field 'weatherView'", WeatherView.class);
    target.dailyContainer = Utils.findRequiredViewAsType(source, R.id.daily_container, "field 'dailyContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherPagerFragment target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself no longer keeps the fragment reachable.
    this.target = null;

    // Setting every field to null drops the fragment's references to the old views, so that view
    // hierarchy can be collected while the fragment instance lives on. Fragment code that reads
    // these fields after unbind will see null.
    target.weatherRelative = null;
    target.shareLinearLayout = null;
    target.refreshLayout = null;
    target.tempText = null;
    target.weatherText = null;
    target.pressureText = null;
    target.humidityText = null;
    target.windText = null;
    target.visibilityText = null;
    target.airText = null;
    target.todayTempText = null;
    target.todayAirText = null;
    target.todayWeatherIcon = null;
    target.todayWeatherText = null;
    target.tomDayText = null;
    target.tomTempText = null;
    target.tomAirText = null;
    target.tomWeatherIcon = null;
    target.tomWeatherText = null;
    target.sunRise = null;
    target.sunSet = null;
    target.weather24HoursView = null;
    target.codeLinear = null;
    target.codeImage = null;
    target.hoursContainer = null;
    target.weatherDailyLinear = null;
    target.weatherView = null;
    target.dailyContainer = null;
  }
}
