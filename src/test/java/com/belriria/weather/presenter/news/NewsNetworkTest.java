/*
 * Exercises the news channel and news list presenters against the server chosen through DataLayer.
 * Each test attaches a recording view, starts a load and blocks on DataLayer.await until the
 * matching callback fires, then asserts on what was recorded. Channels saved by one presenter are
 * read back by a new one after DataLayer.reset. News is paged by passing the id and time of the
 * previous page's last item.
 */
package com.belriria.weather.presenter.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belriria.weather.DataLayer;
import com.belriria.weather.contract.ChannelView;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.model.bean.news.NewsItem;
import com.belriria.weather.news.NewsView;
import com.belriria.weather.presenter2.NewsChannelPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsNetworkTest {

    /**
     * Keeps the last channel list shown and counts empty results; reload and showError are
     * ignored.
     */
    static class Channels implements ChannelView {
        List<NewsChannel> channels;
        int none;

        @Override
        public void showNoChannels() {
            none++;
        }

        @Override
        public void showChannels(List<NewsChannel> channelList) {
            channels = channelList;
        }

        @Override
        public void reload() {
        }

        @Override
        public void showError() {
        }
    }

    /**
     * Keeps every page shown, in arrival order, so the second request's items can be compared with
     * the first page.
     */
    static class Pages implements NewsView {
        final List<List<NewsItem>> pages = new ArrayList<>();
        int none;

        @Override
        public void showNoNews() {
            none++;
        }

        @Override
        public void showNews(List<NewsItem> newsItems) {
            pages.add(newsItems);
        }

        @Override
        public void reload() {
        }

        @Override
        public void showError() {
        }
    }

    @Test
    public void channelsAreFetchedAndKept() {
        DataLayer.useServer("");
        NewsChannelPresenter presenter = new NewsChannelPresenter();
        final Channels view = new Channels();
        presenter.attachView(view);

        presenter.loadChannels();
        DataLayer.await(() -> view.channels != null);
        // The first channel's name must match the channel name that the paging test below loads.
        assertEquals("天气", view.channels.get(0).getName());

        presenter.saveChannels(view.channels);
        // DataLayer.reset runs between the save and the read, so the second presenter can only see
        // what the save stored.
        DataLayer.reset();
        List<NewsChannel> kept = new NewsChannelPresenter().getChannels();
        assertEquals(view.channels.size(), kept.size());
        assertEquals(view.channels.get(1).getName(), kept.get(1).getName());
    }

    @Test
    public void newsIsFetchedPageByPageOlderEachTime() {
        DataLayer.useServer("");
        NewsPresenter presenter = new NewsPresenter();
        final Pages view = new Pages();
        presenter.attachView(view);

        // Id 0 and an empty time ask for the newest page; a full page holds 10 items, so the tenth
        // item becomes the paging cursor.
        presenter.loadNews("天气", 0, "");
        DataLayer.await(() -> view.pages.size() == 1);
        List<NewsItem> first = view.pages.get(0);
        assertEquals(10, first.size());
        NewsItem last = first.get(9);

        // Passing the tenth item's id and time asks for what follows it. A second page of 1 to 9
        // items shows the channel runs out there.
        presenter.loadNews("天气", last.getId(), last.getTime());
        DataLayer.await(() -> view.pages.size() == 2);
        List<NewsItem> second = view.pages.get(1);
        assertTrue(second.size() > 0 && second.size() < 10);
        for (NewsItem item : second) {
            // Times are compared as strings, which orders them correctly only while all of them
            // share one fixed-width format.
            assertTrue(item.getTime().compareTo(last.getTime()) < 0);
            assertEquals(1, item.getItemViewType());
        }
    }

    @Test
    public void unknownChannelOrFailedRequestShowsNoNews() {
        DataLayer.useServer("");
        NewsPresenter presenter = new NewsPresenter();
        final Pages view = new Pages();
        presenter.attachView(view);
        // An unknown channel name ends in showNoNews, counted once, rather than in an error.
        presenter.loadNews("no such channel", 0, "");
        DataLayer.await(() -> view.none == 1);

        // After switching to the failing "missing/" path, the channel load ends in showNoChannels;
        // the news view must still hold no pages from either case.
        DataLayer.useServer("missing/");
        NewsChannelPresenter channelPresenter = new NewsChannelPresenter();
        final Channels channels = new Channels();
        channelPresenter.attachView(channels);
        channelPresenter.loadChannels();
        DataLayer.await(() -> channels.none == 1);
        assertEquals(0, view.pages.size());
    }
}
