/*
 * Loads a native feed for each listed code id, then acts as the caller: it registers a container
 * for the first item and taps that container. The expected events are exactly load, a show tagged
 * with the item's title, and click. The AdHost's event list is cleared for each id, while each id
 * gets its own ads list and container.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixFeedTest {

    @Test
    public void eachChannelDeliversItemsThatReportShowAndClick() throws Exception {
        AdHost host = new AdHost();
        for (String codeId : new String[]{"feed_5", "feed_6", "feed_1"}) {
            host.events.clear();
            List<JalvoRixNative> ads = new ArrayList<>();
            JalvoRixFeed feed = new JalvoRixFeed(host.activity, AdHost.config(codeId));
            feed.addListener(new JalvoRixFeedListener() {
                @Override
                public void onFeedLoad(List<JalvoRixNative> loaded) {
                    ads.addAll(loaded);
                    host.events.add("load");
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    host.events.add("failed");
                }
            });
            feed.loadAd();
            // Any callback ends the wait. The next assertion then tells a load from a failure,
            // with the recorded events in its message.
            AdHost.waitFor(() -> !host.events.isEmpty());
            assertFalse(codeId + " " + host.events, ads.isEmpty());
            // the caller lays out the item and registers its container
            FrameLayout container = host.container();
            JalvoRixNative ad = ads.get(0);
            // The show must be reported during registration itself, because nothing else happens
            // before the click and the expected order has "shown" second.
            ad.registerViewForInteraction(container, new JalvoRixNativeInteractionListener() {
                @Override
                public void onAdShow(JalvoRixNative shown) {
                    // Tagging the show with the title checks that the callback hands back the same
                    // item that was registered.
                    host.events.add("shown " + shown.getTitle());
                }

                @Override
                public void onAdClicked(View view, JalvoRixNative clicked) {
                    host.events.add("click");
                }
            });
            // The click goes to the registered container itself, not to any child, and it must
            // reach onAdClicked.
            container.performClick();
            assertEquals(codeId, List.of("load", "shown " + ad.getTitle(), "click"), host.events);
        }
    }
}
