/*
 * A retry-capable view that shows a list of news items, or an empty state through showNoNews.
 */
package com.belriria.weather.news;

import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.view.RetryView;

import java.util.List;

public interface NewsView extends RetryView {

    void showNoNews();

    void showNews(List<NewsItem> newsItems);
}
