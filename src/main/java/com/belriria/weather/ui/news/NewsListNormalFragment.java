/*
 * Shows one news channel as a pull-to-refresh list that loads more rows on scroll and mixes ad
 * rows into each batch. A refresh or load-more asks the presenter for news, and the reply comes
 * back through showNews. showNews keeps the batch and asks the ad SDK for ads. Whether ads arrive
 * or fail, the list then goes to showNewsAfterAds, which fills the adapter and decides whether
 * another page exists. The loading flag, the page counter and the last news item are shared across
 * these calls and allow one request at a time.
 */
package com.belriria.weather.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.weather.adapter.news.NewsAdDelegate;
import com.belriria.weather.adapter.news.NewsAdapter;
import com.belriria.weather.adapter.news.NewsItemDelegate;
import com.belriria.weather.adapter.BaseListAdapter;
import com.belriria.weather.base.StatefulFragment;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.presenter.news.NewsPresenter;
import com.belriria.weather.util.CollectionUtils;
import com.belriria.weather.util.Logger;
import com.belriria.weather.util.MainThread;
import com.belriria.weather.news.NewsView;
import com.belriria.weather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.weather.widget.recyclerview.PullToRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import java.util.ArrayList;
import java.util.List;

public class NewsListNormalFragment extends StatefulFragment<NewsPresenter> implements NewsView,
        com.scwang.smart.refresh.layout.listener.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener, BaseListAdapter.OnItemClickListener {
    private static final String TAG = NewsListNormalFragment.class.getSimpleName();

    @BindView(2131231063)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(2131231066)
    PullToRefreshLayout mRefreshLayout;

    private NewsAdapter adapter;
    /**
     * Last news row of the latest batch. Its id and time are the cursor that onLoadMore sends. Ad
     * rows never land here, because they are added to a different list.
     */
    private NewsItem lastItem;
    /**
     * Read from the channel_name argument set by newInstance and sent with every load.
     */
    private String channelName;
    /**
     * Built on the first insertAds call and reused for later batches.
     */
    private AdConfiguration adConfig;
    /**
     * Set while a refresh or load-more request is in flight, so a second request is ignored. It is
     * cleared in showNewsAfterAds and showNetworkError.
     */
    private boolean loading = false;
    /**
     * Tells showNetworkError that the failed request was a load-more, so the footer shows the
     * error instead of the error screen.
     */
    private boolean isLoadingMore = false;

    /**
     * Reset to 1 by onRefresh and raised by one each time a batch of 10 or more rows arrives. On
     * page 1 the adapter data is replaced; on later pages it is appended.
     */
    private int page = 1;

    /**
     * Holds only the most recent batch, copied in showNews, not every row on screen.
     * showNewsAfterAds bases the next-page decision on it.
     */
    private List<NewsItem> newsList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return 2131427386;
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Posted to the main thread, so the unbound-view and parent-visibility checks run when the
     * Runnable runs, not when it is queued.
     */
    private void autoRefresh() {
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) {
                    return;
                }

                Fragment f = NewsListNormalFragment.this.getParentFragment();
                if (f != null && !f.getUserVisibleHint()) {
                    return; // 父页面不可见时不自动刷新
                }
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Ends both the pull-down animation and the load-more footer, since either kind of request may
     * be the one finishing.
     */
    private void stopRefreshing() {
        mRefreshLayout.finishRefresh();
        mRecyclerView.hideFooter();
    }

    // 下拉刷新回调
    @Override
    public void onRefresh(@Nullable RefreshLayout refreshLayout) {
        // Starts from the first page: id 0 and an empty time are the same values onLoadMore sends
        // when no lastItem is held.
        if (!loading) {
            loading = true;
            isLoadingMore = false;
            page = 1;
            presenter.loadNews(channelName, 0L, "");
        }
    }

    /**
     * Ads go into the list passed in, not into the field, so ad rows never reach this.newsList
     * here. Success and failure both end in showNewsAfterAds.
     */
    public void insertAds(List<NewsItem> newsList) {
        if (adConfig == null) {
            adConfig = new AdConfiguration.Builder().setCodeId("YOUR_AD_CODE_ID").setAdCount(2).build();
        }

        // Each call creates a new loader with the shared config and adds the listener before
        // loadAd, so the callback works on this batch's list.
        com.jalvorix.ad.sdk.AdBase<JalvoRixFeedAdvancedListener> jalvoRixFeedAdvanced = new JalvoRixFeedAdvanced(context, adConfig);
        jalvoRixFeedAdvanced.addListener(new JalvoRixFeedAdvancedListener() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.log(TAG, "onFailed=(" + errorCode + ", " + errorMessage + ")");

                // 无广告时，直接显示news列表
                showNewsAfterAds(newsList);
            }

            @Override
            public void onFeedLoad(List<JalvoRixNativeAdvanced> adBeans) {
                Logger.log(TAG, "onFeedLoad, ads size " + (adBeans == null ? "null" : (adBeans.size() + "")));
                if (adBeans != null && adBeans.size() > 0) {
                    // A second ad is used only when the SDK returns more than one, and any ads
                    // past two are ignored.
                    if (adBeans.size() > 1) {
                        NewsItem firstAdItem = new NewsItem();
                        firstAdItem.setAd(adBeans.get(0));

                        NewsItem secondAdItem = new NewsItem();
                        secondAdItem.setAd(adBeans.get(1));

                        // Example: with 10 news rows the first ad goes to index 3, giving 11 rows,
                        // and the second goes to index 8, after seven news rows. With 2 news rows
                        // both indexes clamp to the end: the first ad goes to 2 and the second to
                        // 3.
                        newsList.add(Math.min(3, newsList.size()), firstAdItem);
                        newsList.add(Math.min(8, newsList.size()), secondAdItem);
                    } else {
                        NewsItem adNews = new NewsItem();
                        adNews.setAd(adBeans.get(0));

                        newsList.add(Math.min(3, newsList.size()), adNews);
                    }
                    showNewsAfterAds(newsList);
                } else {
                    showNewsAfterAds(newsList);
                }
            }
        });

        jalvoRixFeedAdvanced.loadAd();
    }

    @Override
    protected void initData() {
        Bundle extras = getArguments();
        if(extras != null) {
            channelName = extras.getString("channel_name");
        }

        Logger.log(TAG, "channelName--->" + channelName);
        if (mRecyclerView == null) {
            return;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        mRefreshLayout.setOnRefreshListener(this);

        mRecyclerView.setOnLoadMoreListener(this);

        // The adapter starts with no data and is filled by showNewsAfterAds. NewsItemDelegate is
        // registered under template key 1 and NewsAdDelegate under key 2.
        adapter = new NewsAdapter(context, null);
        NewsItemDelegate newsItemDelegate = new NewsItemDelegate(context);
        adapter.addTemplate(1, newsItemDelegate);
        NewsAdDelegate newsAdDelegate = new NewsAdDelegate(context);
        adapter.addTemplate(2, newsAdDelegate);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The first load goes through the refresh layout's auto-refresh, which calls onRefresh, so
        // the same loading guard applies.
        autoRefresh();
    }

    @Override
    public void showNetworkError() {
        // Clearing loading lets a later pull or scroll try again.
        loading = false;
        stopRefreshing();
        // A failed load-more only marks the footer as failed. On the first page the error screen
        // appears only when NetworkUtils.isConnected() is false and nothing is held, so existing content stays.
        if (page > 1 || isLoadingMore) {
            mRecyclerView.showLoadError();
        } else if (NetworkUtils.isConnected() || !CollectionUtils.isEmpty(newsList)) {
        } else {
            super.showNetworkError();
        }
    }

    /**
     * Acts only on the first page with no batch held, so a list that already shows news is not
     * reloaded.
     */
    public void reloadIfEmpty() {
        if (page == 1 && CollectionUtils.isEmpty(newsList)) {
            autoRefresh();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ad rows are ignored. Only news rows open the detail screen, with the item passed as an
        // extra.
        NewsItem newsItem = (NewsItem) adapter.getItem(position);
        if (newsItem.getAd() != null) {
            return;
        }

        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("key_news_to_detail", newsItem);
        startActivity(intent);
    }

    @Override
    public void showNoNews() {
        if(!NetworkUtils.isConnected()) {
            ToastUtils.showShort(2131689611);
        } else {
            ToastUtils.showShort(2131689557);
        }

        // After the toast, the error path resets the loading flag, the animations and the footer.
        showNetworkError();
    }

    @Override
    public void onLoadMore() {
        if (!loading) {
            loading = true;
            isLoadingMore = true;
            long id = 0;
            String time = "";
            if (lastItem != null) {
                id = lastItem.getId();
                time = lastItem.getTime();
            }
            presenter.loadNews(channelName, id, time);
        }
    }

    @Override
    public void showNews(List<NewsItem> newsList) {
        // The held batch is replaced, while the ads go only into the presenter's list.
        this.newsList.clear();
        this.newsList.addAll(newsList);
        insertAds(newsList);
    }

    private void showNewsAfterAds(List<NewsItem> newsList) {
        // The ad callback may arrive after the views were unbound.
        if (mRefreshLayout == null) {
            return;
        }
        loading = false;
        stopRefreshing();
        // Page 1 clears any error screen and replaces all adapter rows. Later pages append.
        if(page == 1) {
            showContent();
            adapter.setData(newsList);
        } else {
            adapter.addData(newsList);
        }

        // Example: a batch of 10 moves page from 1 to 2 and turns load-more back on. A batch of 7
        // shows the no-more footer and leaves page unchanged. An empty first page sets no footer.
        if(!CollectionUtils.isEmpty(this.newsList)) {
            lastItem = this.newsList.get(this.newsList.size() - 1);
            if (this.newsList.size() < 10) {
                mRecyclerView.showNoMoreFooter();
            } else {
                page++;
                mRecyclerView.setLoadMore(true);
            }
        } else if(page > 1) {
            mRecyclerView.showNoMoreFooter();
        }
    }

    @Override
    public void reload() {
        if (mRefreshLayout == null) {
            return;
        }

        mRefreshLayout.autoRefresh();
    }

    /**
     * The channel is stored in the arguments, which the framework keeps when it recreates the
     * fragment, and initData reads it back.
     */
    public static Fragment newInstance(String channelName) {
        Fragment fragment = new NewsListNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_name", channelName);
        fragment.setArguments(bundle);
        return fragment;
    }
}
