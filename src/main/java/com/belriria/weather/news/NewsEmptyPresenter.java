/*
 * Presenter contract typed to NewsEmptyView, adding no methods of its own.
 */
package com.belriria.weather.news;

import com.belriria.weather.presenter.MvpPresenter;

public interface NewsEmptyPresenter extends MvpPresenter<NewsEmptyView> {
}
