/*
 * Presenter for city selection and the saved-location list. selectCity looks up a city by name and
 * hands it to the view. saveLocation copies cached live weather onto a position and merges it into
 * a list stored in preferences as Gson JSON; that list is a LinkedHashMap keyed by city id, and
 * its insertion order is the saved order. The remaining methods read or set the terms-agreement
 * flag, or return the raw list JSON. dataManager, preferenceHelper and mvpView are inherited from
 * BasePresenter.
 */
package com.belriria.weather.presenter.city;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.city.current.CitySetPresenter;
import com.belriria.weather.city.current.CitySetView;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class LocationPresenter extends BasePresenter<CitySetView> implements CitySetPresenter {

    @Override
    public void selectCity(String cityName) {
        WeatherCityModel city = dataManager.queryCityByName(cityName);
        // An unknown name is ignored, and the view is not told.
        if (city == null) {
            return;
        }

        mvpView.setCityLocation(city);
    }

    @Override
    public void saveLocation(PositionInfoModel position) {
        WeatherLive weatherLive = dataManager.queryWeatherLiveByCityId(position.getCityId());
        // The temperature fields are overwritten only when live weather is cached for that city
        // id. Otherwise the position keeps the values it arrived with.
        if (weatherLive != null) {
            position.setTempCode(weatherLive.getCode());
            position.setTemp(weatherLive.getTemperature());
        }
        String json = preferenceHelper.getLocationList();
        // A null string means no list has been saved yet, and the else branch writes a list
        // holding just this position.
        if (json != null) {
            Gson gson = new Gson();
            PositionListModel positionListModel = gson.fromJson(json, PositionListModel.class);
            LinkedHashMap<String, PositionInfoModel> map = positionListModel.getList();
            PositionInfoModel saved = map.get(position.getCityId());
            // A city already in the list is replaced and moved to the front. For example, saved
            // order [B, A, C] with a new A becomes [A, B, C]. A list with only one entry just has
            // its value replaced.
            if (saved != null) {
                if (map.size() == 1) {
                    map.put(position.getCityId(), position);
                } else {
                    LinkedHashMap<String, PositionInfoModel> linkedMap = new LinkedHashMap<>();
                    linkedMap.put(position.getCityId(), position);
                    if (map.get(position.getCityId()) != null) {
                        map.remove(position.getCityId());
                    }
                    linkedMap.putAll(map);
                    positionListModel.setList(linkedMap);
                }
            } else {
                // A city not yet in the list is added only when it is a located position, and it
                // goes first. A new non-located position is dropped, and the list is written back
                // unchanged.
                if (position.isLocation()) {
                    LinkedHashMap<String, PositionInfoModel> linkedMap = new LinkedHashMap<>();
                    linkedMap.put(position.getCityId(), position);
                    linkedMap.putAll(map);
                    positionListModel.setList(linkedMap);
                }
            }
            // The list is written back whether or not the map changed.
            preferenceHelper.setLocationToList(new Gson().toJson(positionListModel));
        } else {
            PositionListModel positionListModel = new PositionListModel();
            LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
            map.put(position.getCityId(), position);
            positionListModel.setList(map);
            preferenceHelper.setLocationToList(new Gson().toJson(positionListModel));
        }

    }

    @Override
    public boolean isAgreed() {
        return preferenceHelper.getAgreedStatus();
    }

    @Override
    public String getLocationListJson() {
        return preferenceHelper.getLocationList();
    }

    @Override
    public void agreeToTerms() {
        preferenceHelper.setAgreedStatus();
    }
}
