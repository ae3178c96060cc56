/*
 * Loads a carousel into a fresh container from AdHost for one code id and waits until it is shown
 * or fails. For lunbo_6, the container must hold exactly one child with "Ad" text. For lunbo_1,
 * the test reaches the ViewPager inside WinaCarouselView, moves to the second of its two pages and
 * taps it, expecting show then click.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jalvorix.ad.sdk.third.wina.WinaCarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixLunBoTest {

    private FrameLayout show(AdHost host, String codeId) {
        host.events.clear();
        FrameLayout container = host.container();
        JalvoRixLunBo lunBo = new JalvoRixLunBo(container, AdHost.config(codeId));
        lunBo.addListener(new JalvoRixLunBoListener() {
            @Override
            public void onAdShown() {
                host.events.add("shown");
            }

            @Override
            public void onAdClick() {
                host.events.add("click");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                host.events.add("failed");
            }
        });
        lunBo.loadAd();
        // A failure also ends the wait. The test's own view assertions then catch it.
        AdHost.waitFor(() -> host.events.contains("shown") || host.events.contains("failed"));
        return container;
    }

    @Test
    public void baiduCarouselShowsOneOfItsAdsInTheContainer() throws Exception {
        FrameLayout container = show(new AdHost(), "lunbo_6");
        assertEquals(1, container.getChildCount());
        assertNotNull(AdHost.findText(container, "Ad"));
    }

    @Test
    public void ownCarouselPagesThroughItsAdsAndReportsShowAndClick() throws Exception {
        AdHost host = new AdHost();
        FrameLayout container = show(host, "lunbo_1");
        WinaCarouselView carousel = (WinaCarouselView) container.getChildAt(0);
        // The pager is the first child of the carousel's first child. If WinaCarouselView's layout
        // changes, this cast breaks.
        ViewPager pager = (ViewPager) ((ViewGroup) carousel.getChildAt(0)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Lets the page change run on the main looper before the second page is looked up and
        // tapped.
        AdHost.step(100);
        // a tap on the second page (its title is not clickable itself, the page is)
        ((android.view.View) AdHost.findText(pager, "家用除湿机").getParent()).performClick();
        assertEquals(List.of("shown", "click"), host.events);
    }
}
