/*
 * Loads Baidu native feed ads for one channel of a JalvoRixFeedAdvanced request.
 * handleFeedAdvanced first fetches the channel's app id and slot id through ChannelMapping, and
 * only that callback starts load, so the SDK always gets the mapped app id before the request goes
 * out. A load wraps each response up to the configured count, records a success entry and reports
 * all channel results before the host hears of the ads. A failure records its entry and passes the
 * error on without a report.
 */
package com.jalvorix.ad.sdk.third.baidu;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.third.ChannelMapping;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流: Baidu native responses handed to the host as JalvoRixNativeAdvanced, at most the
 * configured count.
 */
public class BaiduNativeLoader extends FeedAdvancedHandler {

    @Override
    protected void handleFeedAdvanced(final JalvoRixFeedAdvanced feed, final int channel) {
        ChannelMapping.fetch(feed, channel, new ChannelMapping.Callback() {
            @Override
            public void onMapping(AdChannelConfig config) {
                load(feed, channel, config.getAppId(), config.getSlotId());
            }
        });
    }

    private void load(final JalvoRixFeedAdvanced feed, final int channel, String appId, final String placeId) {
        // Taken before the request so that either callback records the time since the request
        // started.
        final long startTime = System.currentTimeMillis();
        BaiduSdkInitializer.init(feed.getContext(), appId);
        new BaiduNative(feed.getContext(), placeId, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> responses) {
                List<JalvoRixNativeAdvanced> ads = new ArrayList<>();
                // The limit is read from the feed's configuration on every pass: with 5 responses
                // and an ad count of 3, responses 0 to 2 are wrapped with ids 0, 1 and 2, and an
                // ad count of 0 or less gives an empty list.
                for (int i = 0; i < responses.size() && i < feed.getAdConfiguration().getAdCount(); i++) {
                    ads.add(new BaiduNativeAd(feed.getContext(), responses.get(i), i));
                }
                feed.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "1", 1, placeId, startTime, 0));
                AdApiClient.reportChannelResults(feed.getContext(), feed.getAdConfiguration().getCodeId(), -2, feed.getChannelResultMap());
                feed.notifyLoaded(channel, placeId, ads);
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                feed.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "-1", 0, placeId, startTime, 0));
                // The enum constant's name becomes the failure message, always with code 0.
                feed.notifyFailed(channel, 0, errorCode.name());
            }
        }).makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());
    }
}
