/*
 * Contract for attaching a view to a presenter and releasing it.
 */
package com.belriria.weather.presenter;

import com.belriria.weather.view.RetryView;

public interface MvpPresenter<T extends RetryView> {

    void attachView(T mvpView);
    void detachView();
}
