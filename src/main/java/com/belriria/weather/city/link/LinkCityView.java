/*
 * A retry-capable view that additionally renders a list of city models passed through
 * showLinkCities.
 */
package com.belriria.weather.city.link;

import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.view.RetryView;

import java.util.List;

public interface LinkCityView extends RetryView {

    void showLinkCities(List<WeatherCityModel> list);
}
