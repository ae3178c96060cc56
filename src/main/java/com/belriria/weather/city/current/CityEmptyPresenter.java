/*
 * Declares no methods beyond the MvpPresenter contract bound to CityEmptyView.
 */
package com.belriria.weather.city.current;

import com.belriria.weather.presenter.MvpPresenter;

public interface CityEmptyPresenter extends MvpPresenter<CityEmptyView> {
}
