/*
 * Drives JalvoRixFeedTemplate through load, render, show and click for several code ids against
 * one shared AdHost. Listener callbacks are recorded as strings in host.events, so each test can
 * compare the exact order. showAndClick clears both host.events and the ads list before each run,
 * so one host and one list serve a whole loop of code ids. Network-channel ids may or may not
 * offer a '×' close control, and own-channel style ids must also show the ad's title text.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixFeedTemplateTest {

    /**
     * Filled by onFeedLoad. It is shared by every showAndClick call, each of which clears it
     * first.
     */
    private final List<IJalvoRixNativeAdView> ads = new ArrayList<>();

    /** Loads template ads, puts the first on screen, renders it and taps it. */
    private View showAndClick(AdHost host, String codeId) {
        host.events.clear();
        ads.clear();
        JalvoRixFeedTemplate template = new JalvoRixFeedTemplate(host.activity, AdHost.config(codeId));
        template.addListener(new JalvoRixFeedTemplateListener() {
            @Override
            public void onFeedLoad(List<IJalvoRixNativeAdView> loaded) {
                host.events.add("load");
                ads.addAll(loaded);
            }

            @Override
            public void onAdShown() {
                host.events.add("shown");
            }

            @Override
            public void onAdClick() {
                host.events.add("click");
            }

            @Override
            public void onADClosed(View view) {
                host.events.add("closed");
            }

            @Override
            public void onRenderFail(String msg) {
                host.events.add("renderFail");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                host.events.add("failed");
            }
        });
        template.loadAd();
        // The wait ends on either a load or a failure, so a failing id reaches the assertion below
        // instead of hanging. The assertion message then carries the events recorded so far.
        AdHost.waitFor(() -> !ads.isEmpty() || host.events.contains("failed"));
        assertFalse(codeId + " " + host.events, ads.isEmpty());
        FrameLayout container = host.container();
        View view = ads.get(0).getOriginalView();
        // The ad's view is attached to the container before render is called, which matches what a
        // caller does.
        container.addView(view);
        ads.get(0).render();
        // onAdShown is expected only after render. Waiting here keeps "shown" ahead of "click" in
        // the recorded order.
        AdHost.waitFor(() -> host.events.contains("shown"));
        AdHost.clickable(view).performClick();
        return view;
    }

    @Test
    public void eachNetworkChannelRendersReportsShowAndClickAndDislike() throws Exception {
        AdHost host = new AdHost();
        for (String codeId : new String[]{"template_0", "template_5", "template_6"}) {
            View view = showAndClick(host, codeId);
            // A "×" label marks a close control. Ids that have one must also report "closed"; ids
            // without one stop after the click.
            TextView close = AdHost.findText(view, "×");
            if (close != null) {
                close.performClick();
                assertEquals(codeId, List.of("load", "shown", "click", "closed"), host.events);
            } else {
                assertEquals(codeId, List.of("load", "shown", "click"), host.events);
            }
        }
    }

    @Test
    public void everyOwnChannelStyleShowsTheAdOnItsTemplate() throws Exception {
        AdHost host = new AdHost();
        // The loop covers code ids template_1_style1 through template_1_style11.
        for (int style = 1; style <= 11; style++) {
            View view = showAndClick(host, "template_1_style" + style);
            assertEquals("style " + style, List.of("load", "shown", "click"), host.events);
            if (style != 6) {
                // style 6 (big image) has no text
                assertNotNull("style " + style, AdHost.findText(view, "换季衣橱"));
            }
        }
    }
}
