/*
 * Fetches three kinds of weather for a location (live, hourly and daily) as RxJava streams. Each
 * successful reply is shown in the view and then written to the database under the request's
 * location id. The write replaces that city's earlier rows. The cache methods build the same
 * response types from the database and send them to the same view methods, so stored data can be
 * shown without a request. addLocation updates the position list kept as JSON in preferences.
 */
package com.belriria.weather.presenter2;

import io.reactivex.schedulers.Schedulers;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.R;
import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.contract.WeatherView2;
import com.belriria.weather.model.bean.BaseResponse;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.weather.WeatherDailyResponse;
import com.belriria.weather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.weather.model.bean.weather.WeatherLiveAir;
import com.belriria.weather.model.bean.weather.WeatherRequest;
import com.belriria.weather.model.bean.weather.WeatherResponse;
import com.belriria.weather.model.bean.weather.WeatherSun;
import com.belriria.weather.util.DateFormatUtil;
import com.belriria.weather.util.RxSchedulers;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 逻辑处理
 */
public class WeatherPresenter extends BasePresenter<WeatherView2>
        implements com.belriria.weather.contract.WeatherPresenter {

    /**
     * A successful reply is shown before it is saved. A failed reply or an error only calls
     * showError, and the database keeps the previous data.
     */
    public void loadCommentary(final WeatherRequest request) {
        addSubscription(dataManager.weatherCommentary(request)
                .compose(RxSchedulers.<BaseResponse<WeatherResponse>>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<WeatherResponse>>() {
                    @Override
                    public void accept(BaseResponse<WeatherResponse> response) throws Exception {
                        if (response.isSuccess()) {
                            mvpView.showWeather(response.getResult());
                            // 数据库持久化天气数据
                            saveLiveWeather(response.getResult(), request.getLocationId());
                        } else {
                            mvpView.showError();
                        }

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mvpView.showError();
                    }
                })
        );
    }

    /**
     * Works like loadCommentary. On a stream error it also shows a toast that depends on
     * connectivity.
     */
    public void loadHourlyForecast(final WeatherRequest request) {
        addSubscription(dataManager.hourlyForecast(request)
                .compose(RxSchedulers.<BaseResponse<WeatherHourlyResponse>>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<WeatherHourlyResponse>>() {
                    @Override
                    public void accept(BaseResponse<WeatherHourlyResponse> weatherHourlyResponseBaseResponse) throws Exception {
                        if (weatherHourlyResponseBaseResponse.isSuccess()) {
                            WeatherHourlyResponse response = weatherHourlyResponseBaseResponse.getResult();
                            mvpView.showHourlyWeather(response);

                            // db insert hourly
                            saveHourlyWeather(response, request.getLocationId());
                        } else {
                            mvpView.showError();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Before showError, the message is chosen by NetworkUtils.isConnected(). A false result gives
                        // the no-network string, and anything else gives the server-failure
                        // string.
                        if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                            ToastUtils.showShort(R.string.prompt_no_network);
                        } else {
                            ToastUtils.showShort(R.string.prompt_connect_server_failed);
                        }
                        mvpView.showError();
                    }
                })
        );
    }

    /**
     * Works like loadCommentary for the daily forecast. Both a failed reply and an error end in
     * showError.
     */
    public void loadDailyForecast(final WeatherRequest request) {
        addSubscription(dataManager.dailyForecast(request)
                .compose(RxSchedulers.<BaseResponse<WeatherDailyResponse>>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<WeatherDailyResponse>>() {
                    @Override
                    public void accept(BaseResponse<WeatherDailyResponse> weatherDailyResponseBaseResponse) throws Exception {
                        if (weatherDailyResponseBaseResponse.isSuccess()) {
                            WeatherDailyResponse response = weatherDailyResponseBaseResponse.getResult();
                            mvpView.showDailyWeather(response);

                            saveDailyWeather(response, request.getLocationId());
                        } else {
                            mvpView.showError();
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mvpView.showError();
                    }
                })
        );
    }

    /**
     * Builds a WeatherResponse from stored rows for the city. Sun data is set only when a row
     * exists, and it is wrapped in a one-element list because saveLiveWeather stores only the
     * first sun entry.
     */
    public void cacheLiveWeather(String cityId) {
        WeatherResponse response = new WeatherResponse();
        response.setWeather(dataManager.queryWeatherLiveByCityId(cityId));
        response.setAir(dataManager.queryWeatherLiveAirByCityId(cityId));

        WeatherSun sun = dataManager.querySunRiseAndSet(cityId);
        if (sun != null) {
            List<WeatherSun> list = new ArrayList<>();
            list.add(sun);
            response.setSun(list);
        }

        mvpView.showWeather(response);
    }

    public void cacheHourlyWeather(String cityId) {
        WeatherHourlyResponse response = new WeatherHourlyResponse();
        // Hourly rows and hourly air rows are read only for today's date, as given by
        // DateFormatUtil.getCurrentDate.
        String today = DateFormatUtil.getCurrentDate();
        response.setWeather(dataManager.queryWeatherHoursListByCityId(cityId, today));
        response.setAir(dataManager.queryWeatherHoursAirListByCityId(cityId, today));
        mvpView.showHourlyWeather(response);
    }

    /**
     * Unlike the hourly cache, daily rows are read for the city without a date filter.
     */
    public void cacheDailyWeather(String cityId) {
        WeatherDailyResponse response = new WeatherDailyResponse();
        response.setWeather(dataManager.queryWeatherDailyByCityId(cityId));
        response.setAir(dataManager.queryWeatherAirDailyList(cityId));
        mvpView.showDailyWeather(response);
    }

    /**
     * A null response returns before anything is deleted, so earlier data survives. Otherwise the
     * old live and air rows for the city are deleted first, so only the new data remains.
     */
    public void saveLiveWeather(WeatherResponse response, String cityId) {
        if (response == null) return;

        dataManager.deleteWeatherLiveByCityId(cityId);
        dataManager.deleteWeatherLiveAirByCityId(cityId);

        // The weather object is inserted without a null check, while air and sun are inserted only
        // when present.
        dataManager.insertWeatherLive(response.getWeather());

        WeatherLiveAir air = response.getAir();
        if (air != null) {
            dataManager.insertWeatherLiveAir(air);
        }

        // Only the first sun entry is stored; a null or empty list stores none.
        List<WeatherSun> sun = response.getSun();
        if (sun != null && sun.size() > 0) {
            dataManager.insertSunRiseAndSet(sun.get(0));
        }

    }

    /**
     * Deletes the city's hourly weather and air lists before inserting the new ones. A null
     * response leaves them in place.
     */
    public void saveHourlyWeather(WeatherHourlyResponse response, String cityId) {
        if (response == null) return;

        dataManager.deleteWeatherHoursListByCityId(cityId);
        dataManager.deleteWeatherHoursAirListByCityId(cityId);

        dataManager.insertWeatherHoursAirList(response.getAir());

        dataManager.insertWeatherHoursList(response.getWeather());
    }

    /**
     * Same delete-then-insert order as the hourly save, applied to the daily weather and daily air
     * rows.
     */
    public void saveDailyWeather(WeatherDailyResponse response, String cityId) {
        if (response == null) return;

        dataManager.deleteWeatherDailyAirByCityId(cityId);
        dataManager.deleteWeatherDailyByCityId(cityId);

        dataManager.insertWeatherDaily(response.getWeather());

        dataManager.insertWeatherDailyAir(response.getAir());
    }

    /**
     * Puts the model into the stored map by city id. A new city goes to the end, and an existing
     * city keeps its position. Nothing is written when no list has been stored yet, and the view
     * is not refreshed.
     */
    public void addLocation(PositionInfoModel model) {
        String list = preferenceHelper.getLocationList();
        if (list != null) {

            PositionListModel listModel = new Gson().fromJson(list, PositionListModel.class);
            LinkedHashMap<String, PositionInfoModel> map = listModel.getList();
            map.put(model.getCityId(), model);

            String modelJson = new Gson().toJson(listModel);
            preferenceHelper.setLocationToList(modelJson);

        }
    }
}
