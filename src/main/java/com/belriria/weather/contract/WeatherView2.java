/*
 * A retry-capable view fed by three separate callbacks: current conditions, daily forecast and
 * hourly forecast. Each callback takes its own response type.
 */
package com.belriria.weather.contract;

import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.view.RetryView;

public interface WeatherView2 extends RetryView {

    void showWeather(WeatherResponse weatherResponse);

    void showDailyWeather(WeatherDailyResponse weatherDailyResponse);

    void showHourlyWeather(WeatherHourlyResponse weatherHourlyResponse);
}
