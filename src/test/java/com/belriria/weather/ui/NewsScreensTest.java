/*
 * Robolectric tests of the news screens: the channel tabs over paged lists, feed ads placed among
 * the news rows, the load-more footer, opening a news detail screen, the cached-channel and
 * offline cases, and a screen left while an ad request is still pending. Each test hosts a
 * fragment through Screens and waits on the looper, since news and ads come from servers on other
 * threads. setUp starts a local ad server and puts the data layer on its server setting, and the
 * tests that change system properties set them back before they end.
 */
package com.belriria.weather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belriria.weather.DataLayer;
import com.belriria.weather.R;
import com.belriria.weather.presenter2.NewsChannelPresenter;
import com.belriria.weather.model.bean.news.NewsChannel;
import com.belriria.weather.model.http.manage.RetrofitManager;
import com.belriria.weather.ui.fragment.NewsFragment;
import com.belriria.weather.ui.news.NewsDetailActivity;
import com.belriria.weather.ui.news.NewsListNormalFragment;
import com.belriria.weather.widget.recyclerview.LoadMoreRecyclerView;
import com.google.gson.Gson;
import com.jalvorix.ad.sdk.util.AdConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;
import app.analytics.AnalyticsClient;

@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @Before
    public void setUp() throws Exception {
        DataLayer.useServer("");
        // AdServer.start() returns the ad server's address, which is why the ad test can reuse it
        // when it restores the property.
        AdServer.start();
    }

    private static ViewGroup tabs(Activity host) {
        // The tab views sit in the first child of the indicator, not in the indicator itself.
        return (ViewGroup) ((ViewGroup) host.findViewById(R.id.viewpager_indicator)).getChildAt(0);
    }

    private static String tabTitle(Activity host, int i) {
        return ((TextView) tabs(host).getChildAt(i).findViewById(R.id.tab_title)).getText().toString();
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recycelrview_news_list);
    }

    @Test
    public void channelsBecomeTabsOverPagedListsWithAdsAndARowOpensItsDetail() {
        Activity host = Screens.host(new NewsFragment());
        Screens.await(() -> tabs(host).getChildCount() == 3);
        assertEquals("天气", tabTitle(host, 0));
        assertEquals("旅游", tabTitle(host, 2));

        // the first channel refreshes itself: 10 news with feed ads at 3 and 8, then the footer
        ViewPager pager = host.findViewById(R.id.viewpager);
        RecyclerView list = list(pager.getChildAt(0));
        // 13 rows, made of 10 news rows, 2 ad rows and the footer.
        Screens.await(() -> list.getAdapter().getItemCount() == 13);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Only rows 0 to 11 are checked: ads have view type 2 at positions 3 and 8, news rows have
        // type 1, and row 12 is the footer.
        for (int i = 0; i < 12; i++) {
            assertEquals("row " + i, i == 3 || i == 8 ? 2 : 1, adapter.getItemViewType(i));
        }

        // scrolling to the end loads the next page: 2 news (a short page) and their ads, then "no more"
        list.smoothScrollToPosition(12);
        // 17 is 13 plus 2 news rows and 2 ad rows, with the single footer still last.
        Screens.await(() -> adapter.getItemCount() == 17);
        list.smoothScrollToPosition(16);
        Screens.idle(1000);
        TextView footer = list.findViewById(R.id.tvInfo);
        assertEquals(host.getString(R.string.no_more_data), footer.getText().toString());
        // a tap on "no more" loads nothing; a tap on a failed load-more's footer loads again
        View footerRow = (View) footer.getParent().getParent();
        footerRow.performClick();
        assertEquals(host.getString(R.string.no_more_data), footer.getText().toString());
        ((LoadMoreRecyclerView) list).showLoadError();
        footerRow.performClick();
        assertEquals(host.getString(R.string.loading_more), footer.getText().toString());
        Screens.idle(1000);

        // a news row opens its detail screen
        list.scrollToPosition(0);
        Screens.idle(100);
        // Row 0 is a news row (type 1), so the click starts NewsDetailActivity rather than an ad.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is built from the captured intent, so the title, source and time below
        // come from the tapped row.
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("中央气象台：南方新一轮强降雨开启 注意防范次生灾害",
                ((TextView) detail.findViewById(R.id.tv_web_title)).getText().toString());
        assertEquals("中国天气网", ((TextView) detail.findViewById(R.id.tv_web_source)).getText().toString());
        assertEquals("2024-05-20 18:10", ((TextView) detail.findViewById(R.id.tv_web_time)).getText().toString());

        // a tab moves the pager; ten seconds on the page log its event
        tabs(host).getChildAt(2).findViewById(R.id.tab_title).performClick();
        Screens.idle(500);
        assertEquals(2, pager.getCurrentItem());
        // Ten seconds of looper time pass on the travel page before the event with id 200 must
        // appear among the recorded events.
        Screens.idle(10000);
        assertTrue(AnalyticsClient.getInstance().recordedEvents().stream().anyMatch(e -> e.eventId == 200));
    }

    @Test
    public void leavingWhileABatchWaitsForItsAdsEndsQuietly() throws Exception {
        // an ad server that takes the request and has not answered yet
        ServerSocket slowAds = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty(AdConstants.AD_SERVER_PROPERTY, "http://127.0.0.1:" + slowAds.getLocalPort() + "/");
        try {
            ActivityController<Screens.Host> screen = Robolectric.buildActivity(Screens.Host.class).setup();
            Fragment page = NewsListNormalFragment.newInstance("天气");
            screen.get().show(page);
            // The private field is read by its name "newsList", so renaming that field breaks this
            // test.
            Field batch = NewsListNormalFragment.class.getDeclaredField("newsList");
            batch.setAccessible(true);
            List<?> news = (List<?>) batch.get(page);
            // Waiting for the first batch means the ad request for it is already pending when the
            // screen goes.
            Screens.await(() -> !news.isEmpty());
            // the person leaves; then the ad request fails
            screen.destroy();
            // Closing the socket after destroy() makes the pending ad request fail only once the
            // page is gone.
            slowAds.close();
            // The condition never holds, so this simply runs the looper for about a second; the
            // test passes if nothing throws meanwhile.
            Screens.await(() -> false, 1000);
        } finally {
            // A new ad server is started and its address restored so that later tests reach a
            // working ad server.
            System.setProperty(AdConstants.AD_SERVER_PROPERTY, AdServer.start());
        }
    }

    @Test
    public void cachedChannelsShowAtOnceAndWithNeitherCacheNorNetworkTheErrorShows() {
        Screens.offline();
        Activity bare = Screens.host(new NewsFragment());
        // Offline and with no cached channels, the error view shows and no tabs are built.
        assertEquals(View.VISIBLE, bare.findViewById(R.id.networkErrorView).getVisibility());
        assertEquals(0, tabs(bare).getChildCount());

        NewsChannel[] cached = new Gson().fromJson("[{\"name\":\"天气\"},{\"name\":\"生活\"}]", NewsChannel[].class);
        new NewsChannelPresenter().saveChannels(Arrays.asList(cached));
        Activity host = Screens.host(new NewsFragment());
        // No await is used, so the cached tabs must already be built during host()'s 100 ms idle,
        // without waiting for the network.
        assertEquals(2, tabs(host).getChildCount());
        assertEquals("生活", tabTitle(host, 1));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aListWithoutNewsOrWithoutNetworkSaysSo() {
        // A channel name that returns no news must end in the news_empty toast.
        Screens.host(NewsListNormalFragment.newInstance("无此频道"));
        Screens.await(() -> DataLayer.lastToast() != null);
        assertEquals(string(R.string.news_empty), DataLayer.lastToast());

        Screens.offline();
        // The base URL is set before DataLayer.reset() and before the page is hosted.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:9/sspweatherservice/");
        DataLayer.reset();
        Activity host = Screens.host(NewsListNormalFragment.newInstance("天气"));
        // With no network the toast changes to news_no_network, and the error view shows as well.
        Screens.await(() -> string(R.string.news_no_network).equals(DataLayer.lastToast()));
        assertEquals(View.VISIBLE, host.findViewById(R.id.networkErrorView).getVisibility());
        DataLayer.useServer("");
    }
}
