/*
 * Shows a splash for each code id, with a separate skip container beside the ad container, and
 * records the callbacks in order. The test clicks the ad from inside onAdShown, so a working
 * channel yields "shown", then "click", at least one "tick", and finally "dismissed". Each load
 * waits up to ten seconds of wall time. Each step lets real time pass and advances the main
 * looper, so work on other threads and posted tasks both progress. Separate tests cover falling
 * through to the next channel, which ends in a SplashAdView, and all channels failing with a
 * single onFailed.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jalvorix.ad.sdk.third.wina.SplashAdView;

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
public class JalvoRixSplashTest {

    private Activity activity;
    /**
     * Replaced on each showSplash call. The click in onAdShown and the fallback test both read it.
     */
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JalvoRixSDK.INSTANCE.setAppId(activity, "weather-test");
    }

    /** Loads a splash as WelcomeActivity does (skip container, expanded) and waits for its end. */
    private void showSplash(String codeId) {
        events.clear();
        container = new FrameLayout(activity);
        FrameLayout skip = new FrameLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(container);
        root.addView(skip);
        activity.setContentView(root);
        JalvoRixSplash splash = new JalvoRixSplash(container, skip, new AdConfiguration.Builder().setCodeId(codeId).build(), 2000, true);
        splash.addListener(new JalvoRixSplashListener() {
            @Override
            public void onAdShown() {
                events.add("shown");
                // a click on the ad the channel put in the container
                container.getChildAt(0).performClick();
            }

            @Override
            public void onADTick(int seconds) {
                events.add("tick");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                events.add("failed");
            }
        });
        splash.loadAd();
        // The ten-second wall-clock limit keeps a splash that never ends from hanging the test.
        // The assertions then report whatever events were seen.
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("dismissed") && !events.contains("failed") && System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * Sleeps 50 ms of real time, then advances the main looper by the same 50 ms so posted and
     * delayed tasks run. An interrupt fails the test.
     */
    private void step() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void eachChannelShowsItsAdTicksAndIsDismissed() {
        for (String codeId : new String[]{"splash_toutiao", "splash_gdt", "splash_baidu", "splash_inmobi", "splash_wina"}) {
            showSplash(codeId);
            assertEquals(codeId + " " + events, "shown", events.get(0));
            assertEquals(codeId + " " + events, "click", events.get(1));
            assertTrue(codeId + " " + events, events.contains("tick"));
            assertEquals(codeId + " " + events, "dismissed", events.get(events.size() - 1));
            assertFalse(codeId + " " + events, events.contains("failed"));
        }
    }

    @Test
    public void failingFirstChannelFallsThroughToTheNext() {
        showSplash("splash_fallback");
        assertEquals(events.toString(), "shown", events.get(0));
        // The container's first child is the view of the channel that finally showed.
        assertTrue(container.getChildAt(0) instanceof SplashAdView);
        assertEquals("dismissed", events.get(events.size() - 1));
    }

    @Test
    public void allChannelsFailingReachOnFailedOnce() {
        showSplash("splash_none");
        // Ten more steps, 500 ms in all, give any second onFailed or late callback time to arrive
        // before the list is compared.
        for (int i = 0; i < 10; i++) {
            step();
        }
        assertEquals(List.of("failed"), events);
    }
}
