/*
 * Presenter contract typed to WeatherView2, adding no methods of its own.
 */
package com.belriria.weather.contract;

import com.belriria.weather.presenter.MvpPresenter;

public interface WeatherPresenter extends MvpPresenter<WeatherView2> {
}
