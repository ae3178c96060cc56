/*
 * A single facade that puts network calls, database access and stored preferences behind one
 * object by implementing all three helper interfaces. Every method forwards its arguments to the
 * helper for that interface and returns that helper's result, with no caching, retries or checks
 * added here. So what a caller gets back, including null, an empty list or an error inside an
 * Observable, is exactly what the chosen helper produced. The constructor fetches the three
 * helpers from their own static getters, and getDataManager builds the facade on its first call
 * and returns that same instance afterwards.
 */
package com.belriria.weather.model;

import android.content.Context;

import io.reactivex.Observable;

import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.model.bean.error.ErrorModel;
import com.belriria.weather.model.bean.feed.FeedRequest;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.model.bean.news.NewsItemRequest;
import com.belriria.weather.model.bean.update.UpdateModel;
import com.belriria.weather.model.bean.weather.WeatherAirDaily;
import com.belriria.weather.model.bean.weather.WeatherDaily;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherHours;
import com.belriria.weather.model.bean.weather.WeatherHoursAir;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherRequest;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.model.bean.weather.WeatherSun;
import com.belriria.weather.model.db.DbHelper;
import com.belriria.weather.model.db.GreenDaoHelperImpl;
import com.belriria.weather.model.http.HttpHelper;
import com.belriria.weather.model.http.RetrofitHelperImpl;
import com.belriria.weather.model.prefs.PreferenceHelper;
import com.belriria.weather.model.prefs.PreferenceHelperImpl;

import java.util.List;

/**
 * Because this class implements all three interfaces, any method added to one of them needs a
 * matching forwarding method here, or this class no longer compiles.
 */
public class DataManager implements HttpHelper, DbHelper, PreferenceHelper {

    /**
     * Set only by getDataManager and held statically, so the one instance lives as long as the
     * class stays loaded.
     */
    private static DataManager mDataManager;
    /**
     * Assigned once in the private constructor and never changed; every HttpHelper method below
     * forwards to it.
     */
    private HttpHelper mHttpHelper;
    /**
     * Assigned once in the private constructor; every DbHelper method below forwards to it.
     */
    private DbHelper mDbHelper;
    /**
     * Assigned once in the private constructor; every PreferenceHelper method below forwards to
     * it.
     */
    private PreferenceHelper mPreferenceHelper;

    /**
     * The null check means the constructor runs only on a call that finds the field empty, which
     * is the first call; each later call returns the stored object.
     */
    public static DataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new DataManager();
        }
        return mDataManager;
    }

    /**
     * Private, so instances come only through getDataManager. All three helpers are fetched here,
     * so whatever their static getters do happens during the first getDataManager call.
     */
    private DataManager() {
        mHttpHelper = RetrofitHelperImpl.getRetrofitHelper();
        mDbHelper = GreenDaoHelperImpl.getGreenDaoHelper();
        mPreferenceHelper = PreferenceHelperImpl.getPreferenceHelperImpl();
    }

    /************** HttpHelper **************/
    @Override
    public Observable<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest request) {
        // Network calls return the helper's Observable as is. No request is built, checked or altered
        // here.
        return mHttpHelper.getNewsList(request);
    }

    @Override
    public Observable<BaseResponse<List<NewsChannel>>> getNewsChannel() {
        return mHttpHelper.getNewsChannel();
    }

    @Override
    public Observable<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest request) {
        return mHttpHelper.weatherCommentary(request);
    }

    @Override
    public Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest request) {
        return mHttpHelper.dailyForecast(request);
    }

    @Override
    public Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest request) {
        return mHttpHelper.hourlyForecast(request);
    }

    @Override
    public Observable<BaseResponse> submitFeedBack(FeedRequest request) {
        return mHttpHelper.submitFeedBack(request);
    }

    @Override
    public Observable<BaseResponse<UpdateModel>> getUpdate(int version) {
        // The int version goes to the helper unchanged; no comparison with an installed version
        // happens here.
        return mHttpHelper.getUpdate(version);
    }

    @Override
    public Observable<BaseResponse> addError(ErrorModel errorModel) {
        return mHttpHelper.addError(errorModel);
    }


    /************** DbHelper **************/
    @Override
    public WeatherCityModel queryCityByName(String cityName) {
        // Database lookups return the helper's value directly, so a city name with no match yields
        // whatever the helper returns for that case.
        return mDbHelper.queryCityByName(cityName);
    }

    @Override
    public List<WeatherCityModel> queryLinkCity(String keyword) {
        return mDbHelper.queryLinkCity(keyword);
    }

    @Override
    public WeatherLive queryWeatherLiveByCityId(String cityId) {
        return mDbHelper.queryWeatherLiveByCityId(cityId);
    }

    @Override
    public void insertWeatherLive(WeatherLive live) {
        // Insert and delete calls are separate and void; a caller that wants to replace a city's
        // cached rows must call the delete method and the insert method itself, because no method
        // here combines them.
        mDbHelper.insertWeatherLive(live);
    }

    @Override
    public void deleteWeatherLiveByCityId(String cityId) {
        mDbHelper.deleteWeatherLiveByCityId(cityId);
    }

    @Override
    public void insertWeatherDaily(List<WeatherDaily> list) {
        mDbHelper.insertWeatherDaily(list);
    }

    @Override
    public List<WeatherDaily> queryWeatherDailyByCityId(String cityId) {
        return mDbHelper.queryWeatherDailyByCityId(cityId);
    }

    @Override
    public void deleteWeatherDailyByCityId(String cityId) {
        mDbHelper.deleteWeatherDailyByCityId(cityId);
    }

    @Override
    public void insertWeatherHoursList(List<WeatherHours> hoursList) {
        mDbHelper.insertWeatherHoursList(hoursList);
    }

    @Override
    public void deleteWeatherHoursListByCityId(String cityId) {
        mDbHelper.deleteWeatherHoursListByCityId(cityId);
    }

    @Override
    public void insertSunRiseAndSet(WeatherSun weatherSun) {
        mDbHelper.insertSunRiseAndSet(weatherSun);
    }

    @Override
    public WeatherSun querySunRiseAndSet(String cityId) {
        return mDbHelper.querySunRiseAndSet(cityId);
    }

    @Override
    public void insertWeatherLiveAir(WeatherLiveAir liveAir) {
        mDbHelper.insertWeatherLiveAir(liveAir);
    }

    @Override
    public List<WeatherDaily> queryWeatherDailyByCityIdAndDate(String cityId, String date) {
        // Both the city id and the date string are passed on unchanged; their format is whatever
        // the helper expects.
        return mDbHelper.queryWeatherDailyByCityIdAndDate(cityId, date);
    }

    @Override
    public List<WeatherHours> queryWeatherHoursListByCityId(String cityId, String date) {
        // Despite its name, this query also takes a date, which is forwarded with the city id.
        return mDbHelper.queryWeatherHoursListByCityId(cityId, date);
    }

    @Override
    public void deleteWeatherLiveAirByCityId(String cityId) {
        mDbHelper.deleteWeatherLiveAirByCityId(cityId);
    }

    @Override
    public WeatherLiveAir queryWeatherLiveAirByCityId(String cityId) {
        return mDbHelper.queryWeatherLiveAirByCityId(cityId);
    }

    @Override
    public void insertWeatherDailyAir(List<WeatherAirDaily> list) {
        mDbHelper.insertWeatherDailyAir(list);
    }

    @Override
    public List<WeatherAirDaily> queryWeatherAirDailyList(String cityId) {
        return mDbHelper.queryWeatherAirDailyList(cityId);
    }

    @Override
    public void deleteWeatherDailyAirByCityId(String cityId) {
        mDbHelper.deleteWeatherDailyAirByCityId(cityId);
    }

    @Override
    public void insertWeatherHoursAirList(List<WeatherHoursAir> hoursAirList) {
        mDbHelper.insertWeatherHoursAirList(hoursAirList);
    }

    /**
     * Like queryWeatherHoursListByCityId, the second argument is the date the rows start from.
     */
    @Override
    public List<WeatherHoursAir> queryWeatherHoursAirListByCityId(String cityId, String date) {
        return mDbHelper.queryWeatherHoursAirListByCityId(cityId, date);
    }

    @Override
    public void deleteWeatherHoursAirListByCityId(String cityId) {
        mDbHelper.deleteWeatherHoursAirListByCityId(cityId);
    }

    /************** PreferenceHelper **************/
    @Override
    public void insertAllChannel(List<NewsChannel> list) {
        // Channel lists, positions, cached news and the agreement flag are all read and written
        // through the preference helper.
        mPreferenceHelper.insertAllChannel(list);
    }

    @Override
    public List<NewsChannel> queryAllChannel() {
        return mPreferenceHelper.queryAllChannel();
    }

    @Override
    public void setLocationToList(String positionStr) {
        // The position arrives as a single string, and getLocationList hands back a single string;
        // any parsing of it happens in the helper or the caller.
        mPreferenceHelper.setLocationToList(positionStr);
    }

    @Override
    public PositionInfoModel getLocationInfo() {
        return mPreferenceHelper.getLocationInfo();
    }

    @Override
    public void setLocationInfo(PositionInfoModel positionInfoModel) {
        mPreferenceHelper.setLocationInfo(positionInfoModel);
    }

    @Override
    public String getLocationList() {
        return mPreferenceHelper.getLocationList();
    }

    @Override
    public List<NewsItem> getCacheNews(Context context, String channel) {
        // Unlike the other preference calls, the news cache needs a Context, which is only passed
        // through here; the channel string selects which cached list is read or written.
        return mPreferenceHelper.getCacheNews(context, channel);
    }

    @Override
    public void setCacheNews(Context context, String channel, List<NewsItem> newsList) {
        mPreferenceHelper.setCacheNews(context, channel, newsList);
    }

    @Override
    public boolean getAgreedStatus() {
        return mPreferenceHelper.getAgreedStatus();
    }

    @Override
    public void setAgreedStatus() {
        // setAgreedStatus takes no argument, so the value it stores is decided by the helper, and
        // getAgreedStatus reads it back.
        mPreferenceHelper.setAgreedStatus();
    }
}
