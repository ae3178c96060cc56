/*
 * Declares the storage contract for city lookup and cached weather data. Cities are searched by
 * name, either exactly or by keyword. Each kind of weather data (live weather, live air quality,
 * daily forecasts, daily air quality, hourly weather, hourly air quality, sunrise/sunset) gets its
 * own methods keyed by a city id string. Delete and insert are separate calls, so replacing a
 * city's data takes a delete followed by an insert. The hourly queries also take a date argument
 * that narrows the rows returned.
 */
package com.belriria.weather.model.db;

import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.model.bean.weather.WeatherAirDaily;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherHoursAir;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherSun;

import java.util.List;

public interface DbHelper {
    //根据名称查询城市
    WeatherCityModel queryCityByName(String cityName);
    //模糊查询
    List<WeatherCityModel> queryLinkCity(String locationName);

    /*
    一些列关于天气删除的方法
     */
    void deleteWeatherLiveByCityId(String cityId);
    /**
     * Each delete removes all rows of one data kind for the given city id and leaves the other
     * kinds untouched.
     */
    void deleteWeatherLiveAirByCityId(String cityId);
    void deleteWeatherDailyByCityId(String cityId);
    void deleteWeatherDailyAirByCityId(String cityId);
    void deleteWeatherHoursListByCityId(String cityId);
    void deleteWeatherHoursAirListByCityId(String cityId);

    /*
    一些列关于天气插入的方法
     */
    void insertWeatherLive(WeatherLive weatherlive);
    void insertWeatherLiveAir(WeatherLiveAir weatherLiveAir);
    /**
     * The list inserts write a whole batch for one city in a single call, unlike the single-record
     * live weather and live air inserts above.
     */
    void insertWeatherDaily(List<WeatherDaily> weatherDaily);
    void insertWeatherDailyAir(List<WeatherAirDaily> weatherAirDaily);
    void insertWeatherHoursList(List<WeatherHours> weatherHours);
    void insertWeatherHoursAirList(List<WeatherHoursAir> weatherHoursAir);

    //太阳升起和降落
    WeatherSun querySunRiseAndSet(String cityId);
    /**
     * Stores the sunrise/sunset record that querySunRiseAndSet reads back by the same city id.
     */
    void insertSunRiseAndSet(WeatherSun weatherSun);

    /*
    同理插入，查询的方法也是分开的
     */
    //根据城市Id查询实况天气
    WeatherLive queryWeatherLiveByCityId(String cityId);
    //根据城市Id查询实况空气质量
    WeatherLiveAir queryWeatherLiveAirByCityId(String cityId);
    //根据城市Id查询逐日天气
    List<WeatherDaily> queryWeatherDailyByCityId(String cityId);
    //根据城市Id和日期查询天气
    List<WeatherDaily> queryWeatherDailyByCityIdAndDate(String cityId, String date);
    //根据城市Id查询逐日空气质量
    List<WeatherAirDaily> queryWeatherAirDailyList(String cityId);
    //根据城市id查询逐小时天气
    List<WeatherHours> queryWeatherHoursListByCityId(String cityId, String date);
    //根据城市id查询逐小时空气质量
    List<WeatherHoursAir> queryWeatherHoursAirListByCityId(String cityId, String date);
}
