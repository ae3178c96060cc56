package com.belriria.weather.news;

import com.belriria.weather.presenter.MvpPresenter;

/**
 * Presenter contract for the news list screen.
 */
public interface NewsPresenter extends MvpPresenter<NewsView> {

    /**
     * Loads one page of the channel: id and before are those of the last item shown, 0 and "" for
     * the first page.
     */
    void loadNews(String channelName, long id, String before);
}
