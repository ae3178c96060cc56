/*
 * Reads the saved position list from preferences and gives the view that parsed list together with
 * the location passed in. When no list is stored, the view is not called.
 */
package com.belriria.weather.presenter2;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.contract.PositionPresenter;
import com.belriria.weather.contract.PositionView;
import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.model.bean.city.PositionListModel;
import com.google.gson.Gson;

public class LocationSyncPresenter extends BasePresenter<PositionView> implements PositionPresenter {

    public void syncLocation(PositionInfoModel locationModel) {
        String list = preferenceHelper.getLocationList();
        if (list != null) {

            // 存在就转pojo
            PositionListModel listModel = new Gson().fromJson(list, PositionListModel.class);
            mvpView.showPosition(listModel, locationModel);
        }

    }
}
