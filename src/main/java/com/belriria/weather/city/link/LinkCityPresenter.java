/*
 * Declares no methods beyond the MvpPresenter contract bound to LinkCityView.
 */
package com.belriria.weather.city.link;

import com.belriria.weather.presenter.MvpPresenter;

public interface LinkCityPresenter extends MvpPresenter<LinkCityView> {
}
