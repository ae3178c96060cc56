/*
 * Typed HeaderFooterAdapter for NewsItem rows. It adds nothing beyond passing the context and list
 * to the base constructor.
 */
package com.belriria.weather.adapter.news;

import android.content.Context;

import com.belriria.weather.recycler.multitype.HeaderFooterAdapter;
import com.belriria.weather.model.bean.news.NewsItem;

import java.util.List;

public class NewsAdapter extends HeaderFooterAdapter<NewsItem> {

    public NewsAdapter(Context context, List<NewsItem> list) {
        super(context, list);
    }

}
