package com.belriria.weather.contract;

import com.belriria.weather.presenter.MvpPresenter;

/**
 * Its type argument is Object, so no specific view contract is enforced.
 */
public interface ObjectPresenter extends MvpPresenter<Object> {
}
