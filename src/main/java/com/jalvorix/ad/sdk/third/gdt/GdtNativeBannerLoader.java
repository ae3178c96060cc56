/*
 * Loads one GDT unified native ad for a JalvoRixBanner channel and shows it as a single text line
 * in the banner's container. handleBanner gets the app id and slot id from ChannelMapping, then
 * loadBanner requests one ad. On load the previous ad is destroyed and the new one kept in adData.
 * Its view is then built and placed, the banner is told it was received, and the ad is bound to
 * the view last. Success is recorded and reported only when GDT signals exposure, not at load; an
 * empty or failed load records a failure entry and calls notifyFailed.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.third.BannerHandler;
import com.jalvorix.ad.sdk.third.ChannelMapping;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

/**
 * 广点通自渲染横幅 (channel 10): one GDT unified native ad drawn as a banner line.
 */
public class GdtNativeBannerLoader extends BannerHandler {

    /**
     * The ad currently shown, kept so the next load or release can destroy it; with one field, a
     * loader holds at most one ad.
     */
    private NativeUnifiedADData adData;

    @Override
    protected void handleBanner(final JalvoRixBanner banner, final int channel) {
        ChannelMapping.fetch(banner, channel, new ChannelMapping.Callback() {
            @Override
            public void onMapping(AdChannelConfig config) {
                loadBanner(banner, channel, config.getAppId(), config.getSlotId());
            }
        });
    }

    private void loadBanner(final JalvoRixBanner banner, final int channel, String appId, final String posId) {
        final long startTime = System.currentTimeMillis();
        final Context context = banner.getContext();
        // The listener is created inline and loadData(1) asks for a single ad.
        new NativeUnifiedAD(context, appId, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // An empty or null list takes the no-ad path with code 0, so the recorded code
                // string is "-1".
                if (ListUtils.isEmpty(list)) {
                    onNoAD(new AdError(0, "no ad"));
                    return;
                }
                // The earlier ad must be destroyed before the field is replaced, since afterwards
                // no reference to it remains.
                release();
                adData = list.get(0);
                NativeAdContainer adContainer = new NativeAdContainer(context);
                TextView text = new TextView(context);
                text.setText("广告  " + adData.getTitle() + "  " + adData.getDesc());
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setBackgroundColor(Color.parseColor("#1565C0"));
                adContainer.addView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // The success entry and the report of the whole result map happen here on
                        // exposure, not on load.
                        banner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "1", 1, posId, startTime, 0));
                        AdApiClient.reportChannelResults(context, banner.getAdConfiguration().getCodeId(), -2, banner.getChannelResultMap());
                        banner.notifyExposure(channel, posId);
                    }

                    @Override
                    public void onADClicked() {
                        banner.notifyClicked(channel, posId);
                    }

                    @Override
                    public void onADError(AdError error) {
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
                ViewGroup container = banner.getAdContainer();
                // Whatever the container held, e.g. an earlier banner, is cleared before this view
                // is added at full width and 50 dp high.
                container.removeAllViews();
                container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50)));
                banner.notifyAdReceived();
                // Binding happens after the view is attached and notifyAdReceived has run, and
                // only the text view is registered as clickable.
                adData.bindAdToView(context, adContainer, null, Collections.<View>singletonList(text));
            }

            @Override
            public void onNoAD(AdError error) {
                int code = error.getErrorCode();
                // A positive code becomes "<channel>_<code>", e.g. channel 10 and code 5004 give
                // "10_5004"; zero or less gives "-1".
                banner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, code > 0 ? channel + "_" + code : "-1", 0, posId, startTime, 0));
                banner.notifyFailed(channel, code, error.getErrorMsg());
            }
        }).loadData(1);
    }

    /**
     * Clearing the field after destroy makes a second call do nothing and lets the next load start
     * with no held ad.
     */
    @Override
    public void release() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }
}
