/*
 * Robolectric tests of JalvoRixBanner and JalvoRixFeedAdvanced, loaded from AdServer under code
 * ids that pick the ad channel. Listeners append short names to the events list, and waitFor steps
 * the main looper until the expected name or "failed" appears, so each test can assert the exact
 * order of callbacks. newContainer gives every load an empty list and a fresh FrameLayout as
 * content, which lets one test loop through several channels. Banners are checked for show, click
 * and release, and feeds for two filled ads with show and click reporting. One test covers a
 * refresh that must not outlive a reload.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAndFeedAdTest {

    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * The ads the last feed load delivered, reset to null before each load.
     */
    private List<JalvoRixNativeAdvanced> feed;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalvoRixSDK.INSTANCE.setAppId(activity, "weather-test");
    }

    private void newContainer() {
        events.clear();
        container = new FrameLayout(activity);
        // Setting it as content attaches the container to the window, replacing the previous one.
        activity.setContentView(container);
    }

    private void waitFor(String event) {
        long end = System.currentTimeMillis() + 5000;
        // Ends early on "failed" so a failing load is seen at once, and after 5 s of real time at
        // the latest; it never fails on its own.
        while (!events.contains(event) && !events.contains("failed") && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Each round sleeps 20 ms in real time for the server's threads, then runs 20 ms of
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Clicks the first view down the first children that listens for clicks. */
    private static void clickAd(View view) {
        // Only first children are followed: if the listener sits on a later child, the walk
        // reaches a leaf and the assertion below fails.
        while (!view.hasOnClickListeners() && view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        // performClick returns true only when a listener ran.
        assertTrue(view.performClick());
    }

    private JalvoRixBanner banner(String codeId) {
        newContainer();
        JalvoRixBanner banner = new JalvoRixBanner(container, new AdConfiguration.Builder().setCodeId(codeId).build());
        banner.addListener(new JalvoRixBannerListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onADClosed() {
                events.add("closed");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        });
        return banner;
    }

    @Test
    public void bannerShowsInItsContainerThroughEachChannelAndIsReleased() {
        for (String codeId : new String[]{"banner_gdt", "banner_baidu", "banner_gdt_native", "banner_wina"}) {
            JalvoRixBanner banner = banner(codeId);
            banner.loadAd();
            waitFor("shown");
            // The code id is the assertion message, so a failure names the channel.
            assertEquals(codeId, List.of("ready", "shown"), events);
            clickAd(container.getChildAt(0));
            // The click callback must come third, after ready and shown.
            assertEquals(codeId, "click", events.get(2));
            banner.destroy();
            // destroy must remove the banner's view from the container.
            assertEquals(codeId, 0, container.getChildCount());
        }
    }

    @Test
    public void bannerLoadedAgainDropsTheRefreshItsOldBannerHadPending() throws Exception {
        // the strategy refreshes the GDT banner 3 s after it shows; the app loads it again after 1 s
        JalvoRixBanner banner = banner("banner_gdt_refresh");
        banner.loadAd();
        waitFor("shown");
        // Uptime of the first show; the old banner's refresh would fire about 3000 ms after it.
        long firstShown = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        events.clear();
        // The second load comes after 1 s of looper time and must drop the refresh the first
        // banner scheduled.
        banner.loadAd();
        waitFor("shown");
        events.clear();
        // Idles straight to 50 ms before the refresh is due; Math.max keeps the duration from
        // going negative when the loads took longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, firstShown + 2950 - SystemClock.uptimeMillis())));
        // From 2950 to 3900 ms the looper moves in 20 ms steps with real sleeps, so a refresh
        // fired at 3000 ms would have time to reach the server and report "ready" and "shown"; the
        // list must stay empty.
        while (SystemClock.uptimeMillis() < firstShown + 3900) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(List.of(), events);
    }

    private void loadFeed(String codeId) {
        newContainer();
        feed = null;
        // setAdCount(2) asks for two ads, and the test expects exactly two back.
        JalvoRixFeedAdvanced ad = new JalvoRixFeedAdvanced(activity, new AdConfiguration.Builder().setCodeId(codeId).setAdCount(2).build());
        ad.addListener(new JalvoRixFeedAdvancedListener() {
            @Override
            public void onFeedLoad(List<JalvoRixNativeAdvanced> ads) {
                feed = ads;
                events.add("loaded");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        });
        ad.loadAd();
        waitFor("loaded");
    }

    @Test
    public void feedDeliversTheAskedAdsThroughEachChannelAndReportsShowAndClick() {
        for (String codeId : new String[]{"feed_toutiao", "feed_gdt", "feed_baidu", "feed_wina"}) {
            loadFeed(codeId);
            assertEquals(codeId + " " + events, List.of("loaded"), events);
            assertEquals(codeId, 2, feed.size());
            JalvoRixNativeAdvanced nativeAd = feed.get(0);
            assertFalse(codeId, nativeAd.getTitle().isEmpty());
            assertFalse(codeId, nativeAd.getImageList().isEmpty());
            assertEquals(codeId, 1, nativeAd.getImageMode());
            // rendered as NewsAdDelegate does: the ad's own view in the item's container
            ViewGroup adView = nativeAd.getOriginalView();
            TextView tag = new TextView(activity);
            adView.addView(tag);
            container.addView(adView);
            // The container is registered for the show and the tag view for clicks; clicking the
            // tag must report "clicked".
            nativeAd.registerViewForInteraction(container, tag, new ZCNativeInteractionAdvancedListener() {
                @Override
                public void onAdShow(JalvoRixNativeAdvanced ad) {
                    events.add("show");
                }

                @Override
                public void onAdClicked(JalvoRixNativeAdvanced ad) {
                    events.add("clicked");
                }

                @Override
                public void onADError(int code, String message) {
                    events.add("error");
                }
            });
            // The show report is awaited before clicking, so the expected order is loaded, show,
            // clicked.
            waitFor("show");
            tag.performClick();
            assertEquals(codeId, List.of("loaded", "show", "clicked"), events);
        }
    }

    @Test
    public void failingFeedChannelsFallThroughToOnFailed() {
        loadFeed("feed_none");
        // When every channel fails for this code id, the load ends with onFailed and no other
        // callback.
        assertEquals(List.of("failed"), events);
    }
}
