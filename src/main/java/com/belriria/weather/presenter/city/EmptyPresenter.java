package com.belriria.weather.presenter.city;

import com.belriria.weather.presenter.BasePresenter;

/**
 * Presenter with an untyped view and no behaviour beyond BasePresenter.
 */
public class EmptyPresenter extends BasePresenter<Object> {


}
