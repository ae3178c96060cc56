/*
 * Serves city lookups from the data manager and keeps the saved positions as one JSON string in
 * preferences. loadLinkCities pushes its query result straight to the view, while searchCity
 * returns its result to the caller. saveLocation and getPositionList both go through Gson on that
 * same string.
 */
package com.belriria.weather.data.city;

import com.belriria.weather.city.link.LinkCityPresenter;
import com.belriria.weather.city.link.LinkCityView;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.presenter.BasePresenter;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class LinkCityPresenterImpl extends BasePresenter<LinkCityView> implements LinkCityPresenter{

    public void loadLinkCities(String keyword) {
        mvpView.showLinkCities(dataManager.queryLinkCity(keyword));
    }

    /**
     * The city database's entry for "city/district", or null when it holds none.
     */
    public WeatherCityModel searchCity(String search) {
        return dataManager.queryCityByName(search);
    }

    // 保存定位信息
    public void saveLocation(PositionInfoModel location) {
        // The stored string is a PositionListModel whose map is keyed by city id. Saving parses
        // it, edits the map and writes the whole string back.
        String locations = preferenceHelper.getLocationList();
        if (locations != null) {//本地存储的定位列表不为空
            PositionListModel store = new Gson().fromJson(locations, PositionListModel.class);
            LinkedHashMap<String ,PositionInfoModel> map = store.getList();
            PositionInfoModel current = map.get(location.getCityId());
            // An id that is already stored is left as it is and nothing is written. For example,
            // saving id "102" twice keeps the first entry, and a new id is appended after the
            // existing ones in insertion order.
            if (current != null) {
                //本地保存包含此定位
                return;
            }
            map.put(location.getCityId(),location);//保存位置
            preferenceHelper.setLocationToList(new Gson().toJson(store));
        }else {//本地存储定位列表为空
            PositionListModel store = new PositionListModel();
            LinkedHashMap<String ,PositionInfoModel> map = new LinkedHashMap<>();
            map.put(location.getCityId(),location);
            store.setList(map);
            preferenceHelper.setLocationToList(new Gson().toJson(store));
        }
    }

    public PositionListModel getPositionList(){
        String positionStr = preferenceHelper.getLocationList();
        // Returns null when nothing has been saved yet, since Gson yields null for a null string.
        return new Gson().fromJson(positionStr,PositionListModel.class);
    }
}
