/*
 * Declares no members of its own. It joins BasePresenter with NewsEmptyView under the
 * NewsEmptyPresenter interface.
 */
package com.belriria.weather.presenter.news;

import com.belriria.weather.presenter.BasePresenter;
import com.belriria.weather.news.NewsEmptyPresenter;
import com.belriria.weather.news.NewsEmptyView;

public class NewsEmptyPresenterImpl extends BasePresenter<NewsEmptyView> implements NewsEmptyPresenter {
}
