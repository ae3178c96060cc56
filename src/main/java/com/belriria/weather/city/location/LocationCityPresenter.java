/*
 * Presenter contract typed to LocationCityView, declaring no methods of its own.
 */
package com.belriria.weather.city.location;

import com.belriria.weather.presenter.MvpPresenter;

public interface LocationCityPresenter extends MvpPresenter<LocationCityView> {

}
