/*
 * Response body for daily data, holding parallel lists of day weather and day air quality. Either
 * list stays null until it is set.
 */
package com.belriria.weather.model.bean.weather;

import java.util.List;

/**
 * 逐日天气和空气质量，下标 0 为昨天、1 为今天、2 为明天
 */
public class WeatherDailyResponse {

    private List<WeatherDaily> weather;
    private List<WeatherAirDaily> air;

    public List<WeatherDaily> getWeather() {
        return weather;
    }

    public void setWeather(List<WeatherDaily> weather) {
        this.weather = weather;
    }

    public List<WeatherAirDaily> getAir() {
        return air;
    }

    public void setAir(List<WeatherAirDaily> air) {
        this.air = air;
    }
}
