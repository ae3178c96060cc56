/*
 * Shows a Baidu banner: it first resolves the channel's app and slot ids through ChannelMapping,
 * then initializes the Baidu SDK, creates an AdView for the slot and places it in the banner's
 * container. The listener translates Baidu events into the banner's notify calls and channel
 * results. adView is the only state, replaced on each load and freed by release.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.jalvorix.ad.sdk.JalvoRixBanner;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.third.BannerHandler;
import com.jalvorix.ad.sdk.third.ChannelMapping;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * 百度横幅: a Baidu AdView in the banner's container.
 */
public class BaiduBannerLoader extends BannerHandler {

    private AdView adView;

    @Override
    protected void handleBanner(final JalvoRixBanner banner, final int channel) {
        // Nothing loads until the mapping resolves; on a failed mapping ChannelMapping notifies
        // the banner and this callback never runs.
        ChannelMapping.fetch(banner, channel, new ChannelMapping.Callback() {
            @Override
            public void onMapping(AdChannelConfig config) {
                loadBanner(banner, channel, config.getAppId(), config.getSlotId());
            }
        });
    }

    private void loadBanner(final JalvoRixBanner banner, final int channel, String appId, final String placeId) {
        final long startTime = System.currentTimeMillis();
        // Destroys any previous AdView first, so repeated loads do not leave an old one alive.
        release();
        // The SDK is initialized with the mapped app id before the AdView is built for the slot.
        BaiduSdkInitializer.init(banner.getContext(), appId);
        adView = new AdView(banner.getContext(), placeId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView view) {
                banner.notifyAdReceived();
            }

            @Override
            public void onAdShow() {
                // Success is recorded and the whole channel result map reported when the ad is
                // shown, not when it is ready.
                banner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "1", 1, placeId, startTime, 0));
                AdApiClient.reportChannelResults(banner.getContext(), banner.getAdConfiguration().getCodeId(), -2, banner.getChannelResultMap());
                banner.notifyExposure(channel, placeId);
            }

            @Override
            public void onAdClick() {
                banner.notifyClicked(channel, placeId);
            }

            @Override
            public void onAdFailed(String reason) {
                ZCLogger.e("BDBanner", "ErrorMsg:" + reason);
                // Failure is written into the result map but not reported here; it is sent only if
                // a later reportChannelResults call includes the map.
                banner.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "-1", 0, placeId, startTime, 0));
                banner.notifyFailed(channel, 0, reason);
            }

            @Override
            public void onAdClose() {
                banner.notifyClosed();
            }
        });
        ViewGroup container = banner.getAdContainer();
        // Clears the container so only this AdView remains, full width and 50 dp tall after
        // DensityUtil converts it to pixels.
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(banner.getContext(), 50)));
    }

    @Override
    public void release() {
        // Nulls the field after destroy, so a second call does nothing.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
