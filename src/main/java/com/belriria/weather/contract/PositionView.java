/*
 * A retry-capable view that receives the whole stored position list together with the current
 * position in a single call.
 */
package com.belriria.weather.contract;

import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.belriria.weather.view.RetryView;

public interface PositionView extends RetryView {
    void showPosition(PositionListModel positionList, PositionInfoModel currentPosition);
}
