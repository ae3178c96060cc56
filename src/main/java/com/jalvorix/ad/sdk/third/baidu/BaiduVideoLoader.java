/*
 * Loads Baidu native video ads for a JalvoRixVideo request. handleVideo first looks for a cached
 * code-id mapping. If that lacks a channel config, app id or slot id, it fetches the mapping
 * through AdApiClient, caches the raw reply and continues, or reports failure. requestBaiduAd then
 * initialises the Baidu SDK with the app id and requests ads for the slot. It records a per-type
 * channel result for success or failure, and on success hands the wrapped ads to the caller and
 * reports the collected results.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.text.TextUtils;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.jalvorix.ad.sdk.JalvoRixVideo;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.VideoHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

public class BaiduVideoLoader extends VideoHandler {
    private static final String TAG = "n";

    @Override
    protected void handleVideo(final JalvoRixVideo ad, final int adType) {

        // The cache lookup uses the ad type and code id; a hit carrying both an app id and a slot
        // id skips the network call.
        AdResponse adResponse = AdApiClient.getCachedResponse(ad.getContext(), adType, ad.getAdConfiguration().getCodeId());

        if (adResponse == null || adResponse.getChannelConfig() == null
                || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId())
                || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            AdApiClient.requestCodeIdMapping(ad.getContext(), adType, ad.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onResult(AdResponse response) {

                }

                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    super.onSuccess(responseString, response);

                    AdChannelConfig channelConfig = response.getChannelConfig();
                    if (channelConfig != null
                            && !TextUtils.isEmpty(channelConfig.getAppId())
                            && !TextUtils.isEmpty(channelConfig.getSlotId())) {
                        // The raw reply is stored under the code id with the ad type appended,
                        // e.g. code id "x" with type 3 gives key "x3", so different types of one
                        // code id keep separate entries.
                        AdApiClient.saveCodeMapping(ad.getContext(), ad.getAdConfiguration().getCodeId() + adType, responseString);

                        requestBaiduAd(ad, adType, channelConfig.getAppId(), channelConfig.getSlotId(), ad.getAdConfiguration().getCodeId(), channelConfig);
                    } else {
                        // A reply without a usable channel config is reported with code 0, and
                        // nothing is cached.
                        ad.notifyFailed(adType, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ad.notifyFailed(adType, code, msg);
                }
            });
        } else {

            requestBaiduAd(ad, adType, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), ad.getAdConfiguration().getCodeId(), adResponse.getChannelConfig());

        }
    }

    private void requestBaiduAd(final JalvoRixVideo ad, final int adType, String appId, final String placementId, final String codeId, final AdChannelConfig channelConfig) {
        try {
            // Taken before any SDK work so each channel result carries the request start time.
            final long requestTimeStamp = System.currentTimeMillis();
            // The SDK is initialised with the mapped app id before each request.
            BaiduSdkInitializer.init(ad.getContext(), appId);

            BaiduNative baiduNative = new BaiduNative(ad.getContext(), placementId, new BaiduNative.BaiduNativeNetworkListener() {

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    ZCLogger.e(TAG, "ErrorMsg:" + errorCode.name() + "--BaiDu Video Fail");
                    // A failure records status "-1" and flag 0 under the ad type as a string, then
                    // notifies the caller.
                    ad.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, requestTimeStamp, 0));
                    ad.notifyFailed(adType, 0, "BaiDu Video Fail--" + errorCode.name());
                }

                @Override
                public void onNativeLoad(List<NativeResponse> responses) {
                    // A null or empty list is recorded and reported as a failed load, since
                    // createVideoAds would return null for it.
                    if (responses == null || responses.isEmpty()) {
                        ad.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, requestTimeStamp, 0));
                        ad.notifyFailed(adType, 0, "BaiDu Video Fail--no ad");
                        return;
                    }
                    // Success records status "1" and flag 1 before notifying, so the map read by
                    // reportChannelResults includes this result.
                    ad.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, requestTimeStamp, 0));
                    ad.notifyVideoLoad(BaiduNativeVideoAd.createVideoAds(ad.getContext(), responses, channelConfig, codeId));
                    // Channel results are reported only after a successful load; the failure paths
                    // record them but do not report.
                    AdApiClient.reportChannelResults(ad.getContext(), codeId, -2, ad.getChannelResultMap());
                }
            });


            // The requested size comes from the configuration's accepted image width and height.
            RequestParameters requestParameters = new RequestParameters.Builder().setWidth(ad.getAdConfiguration().getImgAcceptedWidth()).setHeight(
                    ad.getAdConfiguration().getImgAcceptedHeight()).downloadAppConfirmPolicy(
                    1).build();

            // The outcome arrives through the listener above, not as a return value.
            baiduNative.makeRequest(requestParameters);

        } catch (Exception e) {
            // An exception or Error thrown while setting up or issuing the request is turned into
            // a failure with code 0.
            e.printStackTrace();
            ad.notifyFailed(adType, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            // For an Error the class name is appended, so the message stays informative even when
            // getMessage is null.
            ad.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

}
