package com.belriria.weather.presenter.city;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.view.RetryView;

/**
 * Presenter with a plain RetryView and no behaviour beyond BasePresenter.
 */
public class EmptyPresenter extends BasePresenter<RetryView> {


}
