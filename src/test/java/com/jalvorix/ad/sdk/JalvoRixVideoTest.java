/*
 * Loads native video ads for video_6 and expects only a load callback. It then does what a caller
 * does: it gets a view from the first item, binds the item to it, adds the view to a container,
 * renders both the view and the item, and handles a click on the container. The only check on the
 * result is that "Ad" text ends up in the container.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixVideoTest {

    @Test
    public void baiduVideoAdsPlayInTheirViewAtTheCaller() throws Exception {
        AdHost host = new AdHost();
        List<JalvoRixNativeVideo> ads = new ArrayList<>();
        JalvoRixVideo video = new JalvoRixVideo(host.activity, AdHost.config("video_6"));
        video.addListener(new JalvoRixVideoListener() {
            @Override
            public void onVideoLoad(List<JalvoRixNativeVideo> loaded) {
                ads.addAll(loaded);
                host.events.add("load");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                host.events.add("failed");
            }
        });
        video.loadAd();
        // Any callback ends the wait, and the next line requires it to be exactly one "load".
        AdHost.waitFor(() -> !host.events.isEmpty());
        assertEquals(List.of("load"), host.events);
        JalvoRixNativeVideo ad = ads.get(0);
        IJalvoRixNativeVideoView videoView = ad.getVideoView(host.activity);
        // The view is bound to its item before it is added and rendered.
        videoView.setNativeItem(ad);
        FrameLayout container = host.container();
        container.addView(videoView.getOriginalView());
        videoView.render();
        // The item renders into the same container after the view has rendered itself, and the
        // click is then handled on that container.
        ad.render(container);
        ad.handleClick(container);
        assertNotNull(AdHost.findText(container, "Ad"));
    }
}
