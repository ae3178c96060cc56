/*
 * A retry-capable view that also receives one resolved city model through setCityLocation.
 */
package com.belriria.weather.city.current;

import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.view.RetryView;

public interface CitySetView extends RetryView {

    void setCityLocation(WeatherCityModel cityModel);
}
