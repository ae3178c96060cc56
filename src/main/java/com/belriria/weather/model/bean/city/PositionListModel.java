/*
 * A Serializable holder for a map of positions keyed by string, using LinkedHashMap so iteration
 * follows insertion order.
 */
package com.belriria.weather.model.bean.city;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * @description 定位处理
 */
public class PositionListModel implements Serializable {

    private LinkedHashMap<String, PositionInfoModel> list;   // 城市列表

    public LinkedHashMap<String, PositionInfoModel> getList() {
        return list;
    }

    public void setList(LinkedHashMap<String, PositionInfoModel> list) {
        this.list = list;
    }
}
