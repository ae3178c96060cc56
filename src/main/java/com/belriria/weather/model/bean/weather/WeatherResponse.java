/*
 * Response body that bundles current weather, current air quality and a list of sunrise and sunset
 * entries. Every part starts out null and is filled through its setter.
 */
package com.belriria.weather.model.bean.weather;

import java.util.List;

/**
 * 天气概述：实况天气、实况空气质量、日出日落
 */
public class WeatherResponse {

    private WeatherLive weather;
    private WeatherLiveAir air;
    private List<WeatherSun> sun;

    public WeatherResponse() {
    }

    public WeatherLive getWeather() {
        return weather;
    }

    public void setWeather(WeatherLive weather) {
        this.weather = weather;
    }

    public WeatherLiveAir getAir() {
        return air;
    }

    public void setAir(WeatherLiveAir air) {
        this.air = air;
    }

    public List<WeatherSun> getSun() {
        return sun;
    }

    public void setSun(List<WeatherSun> sun) {
        this.sun = sun;
    }
}
