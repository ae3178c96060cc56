/*
 * Requests GDT self-rendered native ads for one position of a JalvoRixFeed. handleFeed reads the
 * code id and fetches the position's app id and slot id via ChannelMapping. loadNativeAd then asks
 * GDT for a clamped number of ads. A load records a success entry, delivers the wrapped ads, then
 * reports all channel results; no ad records a failure entry and notifies without a report.
 * Exceptions and Errors raised while setting up the request end in notifyFailed with code 0.
 */
package com.jalvorix.ad.sdk.third.gdt;

import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.third.ChannelMapping;
import com.jalvorix.ad.sdk.third.FeedHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通信息流 (self-rendered): the ads of a GDT native request reach the caller as GdtFeedAd
 * items.
 */
public class GdtNativeFeedLoader extends FeedHandler {
    private static final String TAG = "GdtNativeFeedLoader";

    @Override
    protected void handleFeed(final JalvoRixFeed feed, final int position) {
        final String codeId = feed.getAdConfiguration().getCodeId();
        ChannelMapping.fetch(feed, position, new ChannelMapping.Callback() {
            @Override
            public void onMapping(AdChannelConfig config) {
                loadNativeAd(feed, position, config.getAppId(), config.getSlotId(), codeId);
            }
        });
    }

    private void loadNativeAd(final JalvoRixFeed feed, final int position, String appId, final String posId, final String codeId) {
        try {
            final long startTime = System.currentTimeMillis();
            // Clamped to 1..10 as the template loader does.
            final int count = Math.max(1, Math.min(feed.getAdConfiguration().getAdCount(), 10));
            NativeAD nativeAD = new NativeAD(feed.getContext(), appId, posId, new NativeAD.NativeAdListener() {
                @Override
                public void onADLoaded(List<NativeADDataRef> ads) {
                    feed.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, "1", 1, posId, startTime, 0));
                    // A null or empty ads list makes fromNativeAds return null, and that null is
                    // what notifyFeedLoad receives.
                    feed.notifyFeedLoad(GdtFeedAd.fromNativeAds(feed.getContext(), ads, null, count));
                    AdApiClient.reportChannelResults(feed.getContext(), codeId, -2, feed.getChannelResultMap());
                }

                @Override
                public void onNoAD(AdError adError) {
                    int code = adError.getErrorCode();
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                    // Position 3 with code 6000 gives "3_6000"; a code of 0 or less gives "-1".
                    feed.addChannelResult(String.valueOf(position), AdApiClient.buildChannelResult(position, code > 0 ? position + "_" + code : "-1", 0, posId, startTime, 0));
                    feed.notifyFailed(position, code, adError.getErrorMsg());
                }
            });
            // An ad count of 15 requests 10 ads and 0 requests 1. Because fromNativeAds gets no
            // select list, every ad that comes back is wrapped regardless of count.
            nativeAD.loadAD(count);
        } catch (Exception e) {
            e.printStackTrace();
            feed.notifyFailed(position, 0, e.getMessage());
        } catch (Error e) {
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
            feed.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
        }
    }
}
