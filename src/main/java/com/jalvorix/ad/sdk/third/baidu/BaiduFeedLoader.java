package com.jalvorix.ad.sdk.third.baidu;

import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.FeedHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度信息流 (self-rendered): the image and video ads of a Baidu native request reach the caller
 * as BaiduNativeAd2 items; HTML ads, which bring their own view, are left out.
 */
public class BaiduFeedLoader extends FeedHandler {
    private static final String TAG = "BaiduFeedLoader";

    @Override
    protected void handleFeed(final JalvoRixFeed feed, final int adType) {
        final String codeId = feed.getAdConfiguration().getCodeId();
        AdResponse adResponse = AdApiClient.getCachedResponse(feed.getContext(), adType, codeId);
        if (adResponse != null && adResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            requestFeed(feed, adType, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), codeId);
        } else {
            AdApiClient.requestCodeIdMapping(feed.getContext(), adType, codeId, new APICallback<AdResponse>() {
                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    AdChannelConfig config = response.getChannelConfig();
                    if (config != null && !TextUtils.isEmpty(config.getAppId()) && !TextUtils.isEmpty(config.getSlotId())) {
                        AdApiClient.saveCodeMapping(feed.getContext(), codeId + adType, responseString);
                        requestFeed(feed, adType, config.getAppId(), config.getSlotId(), codeId);
                    } else {
                        feed.notifyFailed(adType, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    feed.notifyFailed(adType, code, msg);
                }
            });
        }
    }

    private void requestFeed(final JalvoRixFeed feed, final int adType, String appId, final String placementId, final String codeId) {
        try {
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
                        if (response.getMaterialType() != NativeResponse.MaterialType.HTML) {
                            ads.add(new BaiduNativeAd2(feed.getContext(), response, ads.size()));
                        }
                    }
                    feed.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, startTime, 0));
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
            e.printStackTrace();
            feed.notifyFailed(adType, 0, e.getMessage());
        } catch (Error e) {
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
            feed.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
        }
    }
}
