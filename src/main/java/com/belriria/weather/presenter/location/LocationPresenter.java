/*
 * Keeps the user's saved positions as one JSON string in preferences. The string holds a
 * LinkedHashMap keyed by city id, and its insertion order is the order in which the view shows the
 * cities. Each change follows the same steps: read the string, parse it with Gson, change the map,
 * serialize it and write it back. saveLocation also copies cached live temperature data into the
 * model and then redraws the list through showLocations. deleteLocation only writes the list and
 * leaves the view as it is.
 */
package com.belriria.weather.presenter.location;

import android.text.TextUtils;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.city.location.LocationCityPresenter;
import com.belriria.weather.city.location.LocationCityView;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.model.bean.weather.WeatherLive;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationPresenter extends BasePresenter<LocationCityView>
        implements LocationCityPresenter {

    /**
     * Returns the stored list parsed by Gson, or null when no list has ever been saved, because
     * Gson returns null for a null string.
     */
    public PositionListModel getLocations() {
        String list = preferenceHelper.getLocationList();
        return new Gson().fromJson(list, PositionListModel.class);
    }

    /**
     * Shows nothing when no list is stored or the parsed list has no map; otherwise the view
     * receives every stored entry.
     */
    public void showLocations() {
        // 返回值可能为空，因为从来没有定位成功过
        String list = preferenceHelper.getLocationList();
        PositionListModel listModel = new Gson().fromJson(list, PositionListModel.class);
        if (listModel == null) return;

        LinkedHashMap<String, PositionInfoModel> map = listModel.getList();
        if (map != null) {
            // Walks the LinkedHashMap in insertion order, so the first city in the stored map is
            // also first in the list passed to showLocationCity.
            Iterator iterator = map.entrySet().iterator();
            List<PositionInfoModel> positionList = new ArrayList<>();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                PositionInfoModel model = (PositionInfoModel) entry.getValue();
                positionList.add(model);
            }
            mvpView.showLocationCity(positionList);
        }
    }

    public void saveLocation(PositionInfoModel model) {
        // The temperature and its code are overwritten only when the database holds live weather
        // for this city id; otherwise the model keeps the values it came with.
        WeatherLive weather = dataManager.queryWeatherLiveByCityId(model.getCityId());
        if (weather != null) {
            model.setTempCode(weather.getCode());
            model.setTemp(weather.getTemperature());
        }

        // 获取列表，判断是否存在
        String list = preferenceHelper.getLocationList();
        if (list != null) {

            // 存在就转pojo,加入Map
            PositionListModel listModel = new Gson().fromJson(list, PositionListModel.class);
            LinkedHashMap<String, PositionInfoModel> map = listModel.getList();
            // This branch runs when the city is already stored.
            if (map.get(model.getCityId()) != null) {

                // When the map has one entry and it matches this city, that entry is simply
                // replaced with the newer model.
                if (map.size() == 1) {
                    map.put(model.getCityId(), model);
                } else {
                    // Rebuilds the map with this city first, followed by the others in their old
                    // order; for example, stored A, B, C with model B becomes B, A, C.
                    LinkedHashMap<String, PositionInfoModel> current = new LinkedHashMap<>();
                    // 加上最新定位到的信息 && 删除就数据
                    current.put(model.getCityId(), model);

                    // 多余的数据删除掉
                    if (map.get(model.getCityId()) != null) map.remove(model.getCityId());
                    current.putAll(map);
                    listModel.setList(current);
                }


            } else {

                // A city that is not stored yet is added, at the front, only when isLocation() is
                // true; otherwise the same list is written back.
                if (model.isLocation()) {
                    // 不存在就加入Map
                    LinkedHashMap<String, PositionInfoModel> current = new LinkedHashMap<>();
                    // 加上最新定位到的信息
                    current.put(model.getCityId(), model);
                    current.putAll(map);
                    listModel.setList(current);
                }

            }

            // 转json,保存
            String modelJson = new Gson().toJson(listModel);
            preferenceHelper.setLocationToList(modelJson);
        } else {

            // When nothing has been stored yet, a new list holding just this model is written,
            // whether or not isLocation() is true.
            PositionListModel listModel = new PositionListModel();
            LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
            map.put(model.getCityId(), model);
            listModel.setList(map);
            preferenceHelper.setLocationToList(new Gson().toJson(listModel));
        }

        // Re-reads the string just written, so the view shows the updated order.
        showLocations();
    }

    /**
     * Removes the entry whose key is the model's city id and saves the result; a null model or an
     * empty id leaves the stored list as it was.
     */
    public void deleteLocation(PositionInfoModel model) {
        if (model == null) return;

        String list = preferenceHelper.getLocationList();
        PositionListModel listModel = new Gson().fromJson(list, PositionListModel.class);
        LinkedHashMap<String, PositionInfoModel> map = listModel.getList();
        if (!TextUtils.isEmpty(model.getCityId()))
            map.remove(model.getCityId());

        listModel.setList(map);

        String modelJson = new Gson().toJson(listModel);
        preferenceHelper.setLocationToList(modelJson);
    }

    /**
     * Passes the search text to dataManager.queryCityByName and hands the result straight to the
     * view.
     */
    public void searchCity(String search) {
        mvpView.showQueryLocationCity(dataManager.queryCityByName(search));
    }
}
