/*
 * Presenter contract typed to PositionView, adding no methods of its own.
 */
package com.belriria.weather.contract;

import com.belriria.weather.presenter.MvpPresenter;

public interface PositionPresenter extends MvpPresenter<PositionView> {
}
