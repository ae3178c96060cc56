package com.belriria.weather.city.current;

import com.belriria.weather.presenter.MvpPresenter;

/**
 * Presenter contract for the screen that sets the city.
 */
public interface CitySetPresenter extends MvpPresenter<CitySetView> {
}
