/*
 * Displays one NewsItem passed through the launching intent. createPresenter supplies an
 * EmptyPresenter because this screen loads no data itself. initData reads the extra, fills the
 * title, source and time text views, and loads the item's pic string into the WebView.
 */
package com.belriria.weather.ui.news;

import android.webkit.WebView;
import android.widget.TextView;

import com.belriria.weather.R;
import com.belriria.weather.base.activity.RootActivity;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.presenter.city.EmptyPresenter;

/**
 * Shows the news item passed under "key_news_to_detail": its title, source and time, and its
 * picture in the web view.
 */
public class NewsDetailActivity extends RootActivity<EmptyPresenter> {

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initData() {
        // The extra must be put under exactly this key as a Serializable NewsItem.
        NewsItem item = (NewsItem) getIntent().getSerializableExtra("key_news_to_detail");
        // A missing extra closes the screen before any view is touched.
        if (item == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_web_title)).setText(item.getTitle());
        ((TextView) findViewById(R.id.tv_web_source)).setText(item.getSrc());
        ((TextView) findViewById(R.id.tv_web_time)).setText(item.getTime());
        WebView webView = findViewById(R.id.web_view);
        // The pic value is handed to the WebView as the address to load.
        webView.loadUrl(item.getPic());
    }

    /**
     * Empty, so a reload request has no effect on this screen.
     */
    @Override
    public void reload() {
    }
}
