/*
 * A retry-capable view with two separate outputs: a list of position entries, and a single city
 * model resolved from a query.
 */
package com.belriria.weather.city.location;

import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.WeatherCityModel;
import com.belriria.weather.view.RetryView;

import java.util.List;

public interface LocationCityView extends RetryView {

    /**
     * 显示定位的城市列表
     */
    void showLocationCity(List<PositionInfoModel> list);

    /**
     * 展示查询到的城市信息
     */
    void showQueryLocationCity(WeatherCityModel cityModel);
}
