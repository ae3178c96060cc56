/*
 * Response body for hourly data. The two lists are paired only by position, and each
 * WeatherHoursAir also carries its own time.
 */
package com.belriria.weather.model.bean.weather;

import java.util.List;

/**
 * 逐小时天气和空气质量，air 与 weather 按下标对应
 */
public class WeatherHourlyResponse {

    private List<WeatherHours> weather;
    private List<WeatherHoursAir> air;

    public List<WeatherHours> getWeather() {
        return weather;
    }

    public void setWeather(List<WeatherHours> weather) {
        this.weather = weather;
    }

    public List<WeatherHoursAir> getAir() {
        return air;
    }

    public void setAir(List<WeatherHoursAir> air) {
        this.air = air;
    }
}
