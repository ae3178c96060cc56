/*
 * News tab that shows one child page per news channel in a ViewPager with a scrolling tab strip.
 * initData first shows channels cached by the presenter, then asks the presenter to load them
 * again; the presenter answers with showChannels or showNoChannels. loadChannels rebuilds the
 * titles and fragments lists together, and they must stay the same length because setupTabs and
 * setupViewPager read them by index. A delayed analytics task runs while the fragment stays
 * visible and is removed when it is hidden or its view is destroyed.
 */
package com.belriria.weather.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belriria.weather.R;
import com.belriria.weather.contract.ChannelView;
import com.belriria.weather.base.StatefulFragment;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.presenter2.NewsChannelPresenter;
import com.belriria.weather.ui.news.NewsListNormalFragment;
import com.belriria.weather.util.AnalyticsUtils;
import com.belriria.weather.util.CollectionUtils;
import com.belriria.weather.util.MainThread;
import com.belriria.weather.widget.scrolltab.ScrollableTabView;
import com.belriria.weather.widget.scrolltab.TabItemFactory;
import com.belriria.weather.widget.viewpager.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends StatefulFragment<NewsChannelPresenter> implements ChannelView, ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager_indicator)
    ScrollableTabView mViewpagerIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Holds the channels read from the presenter in initData; showChannels does not update it.
     */
    private List<NewsChannel> channels;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private TabItemFactory tabAdapter;

    // Posted when the fragment becomes visible, removed when it is hidden
    private Runnable visibleEventTask = new Runnable() {
        @Override
        public void run() {
            AnalyticsUtils.logEvent(context, 200);
        }
    };


    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new NewsFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected NewsChannelPresenter createPresenter() {
        return new NewsChannelPresenter();
    }

    @Override
    protected void onLazyInit() {

    }

    private void setupTabs() {

        // With no titles the tab strip keeps its previous adapter.
        if (titles.size() <= 0) {
            return;
        }
        String[] tabTitles = new String[titles.size()];

        titles.toArray(tabTitles);

        tabAdapter = new TabItemFactory(context, tabTitles);

        mViewpagerIndicator.setAdapter(tabAdapter);
    }

    private void setupViewPager() {
        // Uses the child fragment manager because these pages live inside this fragment.
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);
        // Starts on the first channel.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);

        mViewpagerIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        channels = presenter.getChannels();

        if (!CollectionUtils.isEmpty(channels)) {
            loadChannels(channels);
            setupTabs();
            setupViewPager();
        } else {
            // With nothing cached, a connected device shows the loading state; a disconnected one
            // shows the network error and skips the request.
            if (com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                showLoading();
            } else {
                showNetworkError();
                return;
            }
        }


        // Runs even when cached channels are already shown, so the saved list gets refreshed.
        presenter.loadChannels();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step with swipes.
        mViewpagerIndicator.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void reload() {
        showLoading();
        presenter.loadChannels();
    }

    @Override
    protected int getLayoutId() {
        return 2131427385;
    }

    private void loadChannels(List<NewsChannel> newChannels) {
        titles.clear();
        fragments.clear();
        if (!CollectionUtils.isEmpty(newChannels)) {
            for (int i = 0; i < newChannels.size(); i++) {
                NewsChannel channel = newChannels.get(i);
                titles.add(channel.getName());
                Fragment fragment = NewsListNormalFragment.newInstance(channel.getName());

                fragments.add(fragment);
            }
        }
    }

    @Override
    public void showChannels(final List<NewsChannel> newChannels) {
        // Rebuilds the pages only when initData found no cached channels; otherwise the new list
        // is only saved and is shown the next time initData runs.
        if (CollectionUtils.isEmpty(channels)) {
            // Waits 300 ms before switching from loading to content and building the pages.
            MainThread.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showContent();
                    loadChannels(newChannels);
                    setupTabs();
                    setupViewPager();
                }
            }, 300L);
        }
        presenter.saveChannels(newChannels);
    }

    @Override
    public void showNoChannels() {
        // The error appears only when the presenter has no saved channels, so cached pages stay
        // visible.
        if (CollectionUtils.isEmpty(presenter.getChannels())) {
            showNetworkError();
        }
    }

    @Override
    protected void onVisible() {
        if (!CollectionUtils.isEmpty(fragments)) {
            // Only the first page is asked to reload, and only if it has no data.
            Fragment fragment = fragments.get(0);

            if (fragment instanceof NewsListNormalFragment) {
                ((NewsListNormalFragment) fragment).reloadIfEmpty();
            }
        }
        // The event is logged only if the fragment stays visible for 10 seconds.
        MainThread.getInstance().postDelayed(visibleEventTask, 10000L);
    }

    @Override
    protected void onInvisible() {
        MainThread.getInstance().removeCallbacks(visibleEventTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending event so that it does not run after the view is gone.
        MainThread.getInstance().removeCallbacks(visibleEventTask);
    }
}
