package com.belriria.weather.news;

import com.belriria.weather.presenter.MvpPresenter;

/**
 * Presenter contract for the news list screen.
 */
public interface NewsPresenter extends MvpPresenter<NewsView> {
}
