package com.belriria.weather.city.current;

import com.belriria.weather.model.bean.city.PositionInfoModel;
import com.belriria.weather.presenter.MvpPresenter;

/**
 * Presenter contract for the screen that sets the city.
 */
public interface CitySetPresenter extends MvpPresenter<CitySetView> {

    /**
     * Looks up "city/district" in the city database and hands the match to the view.
     */
    void selectCity(String cityName);

    void saveLocation(PositionInfoModel position);

    boolean isAgreed();

    String getLocationListJson();

    void agreeToTerms();
}
