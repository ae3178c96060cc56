/*
 * Loads an interstitial per code id and waits for it to be shown or to fail. It then finds the
 * close control in the latest dialog, taps the ad and then close, and checks the callback order.
 * Channel ids report "ready" before "shown", while interstitial_1 and ad9_fallback report no
 * "ready". ad9_fallback checks that the dialog finally shown carries the own channel's ad text.
 */
package com.jalvorix.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JalvoRixInterstitalTest {

    /**
     * A fresh host per test, shared by every show call within that test.
     */
    private AdHost host;

    @Before
    public void setUp() throws Exception {
        host = new AdHost();
    }

    /** Loads an interstitial and, once it shows, taps the ad and then its close button. */
    private Dialog show(String codeId) {
        host.events.clear();
        JalvoRixInterstital interstitial = new JalvoRixInterstital(host.activity, AdHost.config(codeId));
        interstitial.addListener(new JalvoRixInterstitalListener() {
            @Override
            public void onAdReady() {
                host.events.add("ready");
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
            public void onADClosed() {
                host.events.add("closed");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                host.events.add("failed");
            }
        });
        interstitial.loadAd();
        AdHost.waitFor(() -> host.events.contains("shown") || host.events.contains("failed"));
        // Takes the most recent dialog, so the ad must have been shown as a dialog by this point.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        // Channels label their close control either "×" or "关闭". The second lookup runs only when
        // the first finds nothing.
        TextView close = AdHost.findText(content, "×") != null ? AdHost.findText(content, "×") : AdHost.findText(content, "关闭");
        assertNotNull(codeId, close);
        ((android.view.ViewGroup) close.getParent()).getChildAt(0).performClick();
        close.performClick();
        // past the Baidu adapter's retry at 1.5 s
        for (int i = 0; i < 40; i++) {
            // Forty steps of 100 ms advance 4 s in all, so anything scheduled within that window
            // has run before the events are compared.
            AdHost.step(100);
        }
        return dialog;
    }

    @Test
    public void eachChannelShowsOverTheActivityAndReportsClickAndClose() {
        for (String codeId : new String[]{"interstitial_5", "interstitial_10", "interstitial_6"}) {
            show(codeId);
            assertEquals(codeId, List.of("ready", "shown", "click", "closed"), host.events);
        }
        // interstitial_1 is checked outside the loop because it never calls onAdReady.
        show("interstitial_1");
        assertEquals(List.of("shown", "click", "closed"), host.events);
    }

    @Test
    public void failingChannelsFallThroughToTheOwnChannel() {
        Dialog dialog = show("ad9_fallback");
        assertEquals(List.of("shown", "click", "closed"), host.events);
        assertNotNull(AdHost.findText(dialog.getWindow().getDecorView(), "换季衣橱\n\n新款外套上架"));
    }
}
