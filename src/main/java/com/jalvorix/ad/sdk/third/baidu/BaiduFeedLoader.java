/*
 * Loads Baidu self-rendered feed ads: handleFeed resolves the channel ids via ChannelMapping, then
 * requestFeed initializes the SDK and issues a native request sized to the configuration's
 * accepted image dimensions. The listener either records a failed channel result and notifies
 * failure, or wraps non-HTML responses as BaiduFeedAd items, records success, hands them to the
 * feed and reports the channel results.
 */
package com.jalvorix.ad.sdk.third.baidu;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.third.ChannelMapping;
import com.jalvorix.ad.sdk.third.FeedHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流 (self-rendered): the image and video ads of a Baidu native request reach the caller
 * as BaiduFeedAd items; HTML ads, which bring their own view, are left out.
 */
public class BaiduFeedLoader extends FeedHandler {
    private static final String TAG = "BaiduFeedLoader";

    @Override
    protected void handleFeed(final JalvoRixFeed feed, final int adType) {
        // Read before the mapping lookup so the reporting call inside the load callback uses the
        // same code id.
        final String codeId = feed.getAdConfiguration().getCodeId();
        ChannelMapping.fetch(feed, adType, new ChannelMapping.Callback() {
            @Override
            public void onMapping(AdChannelConfig config) {
                requestFeed(feed, adType, config.getAppId(), config.getSlotId(), codeId);
            }
        });
    }

    private void requestFeed(final JalvoRixFeed feed, final int adType, String appId, final String placementId, final String codeId) {
        try {
            // Taken before SDK init, so the recorded channel result spans setup and the request.
            final long startTime = System.currentTimeMillis();
            BaiduSdkInitializer.init(feed.getContext(), appId);
            BaiduNative baiduNative = new BaiduNative(feed.getContext(), placementId, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeFail(NativeErrorCode code) {
                    ZCLogger.e(TAG, "ErrorMsg:" + code.name());
                    feed.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, startTime, 0));
                    feed.notifyFailed(adType, 0, "BaiDu Feed Fail--" + code.name());
                }

                @Override
                public void onNativeLoad(List<NativeResponse> responses) {
                    List<JalvoRixNative> ads = new ArrayList<>();
                    for (NativeResponse response : responses) {
                        // Ids count only kept ads, e.g. responses [image, HTML, video] give ids 0
                        // and 1, so ids stay contiguous.
                        if (response.getMaterialType() != NativeResponse.MaterialType.HTML) {
                            ads.add(new BaiduFeedAd(feed.getContext(), response, ads.size()));
                        }
                    }
                    // Success is recorded even when every response was HTML and the list is empty.
                    feed.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, startTime, 0));
                    // The feed receives its ads before the channel results are reported.
                    feed.notifyFeedLoad(ads);
                    AdApiClient.reportChannelResults(feed.getContext(), codeId, -2, feed.getChannelResultMap());
                }
            });
            baiduNative.makeRequest(new RequestParameters.Builder()
                    .setWidth(feed.getAdConfiguration().getImgAcceptedWidth())
                    .setHeight(feed.getAdConfiguration().getImgAcceptedHeight())
                    .downloadAppConfirmPolicy(1)
                    .build());
        } catch (Exception e) {
            // Exceptions thrown while initializing or building the request become notifyFailed
            // with code 0, the same code the SDK failure path uses.
            e.printStackTrace();
            feed.notifyFailed(adType, 0, e.getMessage());
        } catch (Error e) {
            // Catching Error as well keeps a failure from the Baidu SDK from propagating; the
            // class name is appended so different Errors can be told apart.
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
            feed.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
        }
    }
}
