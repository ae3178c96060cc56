package com.belriria.weather.contract;

import com.belriria.weather.presenter.MvpPresenter;
import com.belriria.weather.view.RetryView;

/**
 * Its type argument is RetryView, so no specific view contract is enforced.
 */
public interface ObjectPresenter extends MvpPresenter<RetryView> {
}
