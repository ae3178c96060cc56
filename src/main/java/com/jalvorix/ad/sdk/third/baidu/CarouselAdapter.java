/*
 * Loads a Baidu native carousel ad for a JalvoRixLunBo and shows one of its HTML web views in the
 * lunbo's container. handleLunbo first looks for a cached code-id mapping with a non-empty app id
 * and slot id, and without one asks the server, saves the raw response and then continues.
 * loadCarousel initializes the Baidu SDK with the app id and requests native ads for the slot.
 * Each Baidu load outcome adds a channel result to the lunbo, and a success also reports the
 * lunbo's collected results. Every failure path, including a bad mapping, ends in notifyFailed.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.jalvorix.ad.sdk.JalvoRixLunBo;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.CarouselHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度轮播适配器
 */
public class CarouselAdapter extends CarouselHandler {
    private static final String TAG = "i";


    @Override
    protected void handleLunbo(final JalvoRixLunBo lunbo, final int adType) {
        // The cached mapping is used only when it has a channel config and both its app id and
        // slot id are non-empty; otherwise the server is asked.
        final AdResponse cachedAdResponse = AdApiClient.getCachedResponse(lunbo.getContext(), adType, lunbo.getAdConfiguration().getCodeId());
        if (cachedAdResponse != null && cachedAdResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(cachedAdResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(cachedAdResponse.getChannelConfig().getSlotId())) {
            loadCarousel(lunbo, adType, cachedAdResponse.getChannelConfig().getAppId(), cachedAdResponse.getChannelConfig().getSlotId(), lunbo.getAdConfiguration().getCodeId(), cachedAdResponse.getChannelConfig());
        } else {
            // The mapping is requested with the lunbo's context and the same ad type and code id
            // used for the cache lookup.
            AdApiClient.requestCodeIdMapping(lunbo.getContext(), adType, lunbo.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    super.onSuccess(responseString, response);
                    AdChannelConfig config = response.getChannelConfig();
                    if (config != null
                            && !TextUtils.isEmpty(config.getAppId())
                            && !TextUtils.isEmpty(config.getSlotId())) {

                        // The raw response string is stored under the code id with the ad type
                        // appended as text, so code id "c1" and type 3 give the key "c13". It is
                        // saved only after the app id and slot id pass the check.
                        AdApiClient.saveCodeMapping(lunbo.getContext(), lunbo.getAdConfiguration().getCodeId() + adType, responseString);
                        loadCarousel(lunbo, adType, config.getAppId(), config.getSlotId(), lunbo.getAdConfiguration().getCodeId(), config);
                    } else {
                        // A mapping with no config or an empty id fails with error code 0 and adds
                        // no channel result.
                        lunbo.notifyFailed(adType, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onResult(AdResponse response) {

                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    // Server failures pass the server's own error code and message through
                    // unchanged.
                    lunbo.notifyFailed(adType, errorCode, msg);
                }
            });
        }
    }

    /**
     * The slot id is used as the Baidu placement id and is also the id recorded in channel results
     * and exposure. The adChannelConfig argument is not read here.
     */
    private void loadCarousel(final JalvoRixLunBo lunbo, final int adType, String appId, final String placementId, final String codeId,
                              AdChannelConfig adChannelConfig) {
        try {
            // Taken before SDK init so that the time recorded in each channel result spans init
            // and the request.
            final long startTime = System.currentTimeMillis();
            BaiduSdkInitializer.init(lunbo.getContext(), appId);
            BaiduNative baidu = new BaiduNative(lunbo.getContext(), placementId, new BaiduNative.BaiduNativeNetworkListener() {
                @Override
                public void onNativeFail(NativeErrorCode code) {
                    ZCLogger.e(TAG, "ErrorMsg:无轮播模板广告" + code);
                    // Failures are recorded with "-1" and 0, and successes with "1" and 1, both
                    // keyed by the ad type as a string.
                    lunbo.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, startTime, 0));
                    lunbo.notifyFailed(adType, 0, "无轮播模板广告" + code);
                }

                @Override
                public void onNativeLoad(List<NativeResponse> responses) {
                    List<ViewGroup> list = new ArrayList<ViewGroup>();
                    if (null != responses && !responses.isEmpty()) {
                        for (NativeResponse response : responses) {
                            // Only HTML material is kept, because the carousel shows each ad's web
                            // view. Responses of other material types are dropped, so a non-empty
                            // response list can still end in the failure branch.
                            if (response.getMaterialType() == NativeResponse.MaterialType.HTML) {
                                list.add(response.getWebView());
                            }
                        }
                    }
                    if (list.size() > 0) {
                        lunbo.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, startTime, 0));
                        ViewGroup adViewContainer = lunbo.getAdContainer();
                        adViewContainer.removeAllViews();
                        // Picks one web view at random. With three views, Math.random() times 3
                        // falls in [0, 3) and the cast truncates it to 0, 1 or 2, so each index
                        // can be chosen.
                        adViewContainer.addView(list.get((int) (Math.random() * list.size())));
                        lunbo.notifyExposure(adType, placementId);
                        // Exposure is notified before the lunbo's collected channel results are
                        // reported with the value -2.
                        AdApiClient.reportChannelResults(lunbo.getContext(), codeId, -2, lunbo.getChannelResultMap());
                    } else {
                        ZCLogger.e(TAG, "ErrorMsg:无轮播模板广告");
                        lunbo.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "-1", 0, placementId, startTime, 0));
                        lunbo.notifyFailed(adType, 0, "无轮播模板广告");
                    }
                }
            });
            // The request asks for the configured template width and height, with download confirm
            // policy 1.
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setWidth(lunbo.getAdConfiguration().getTemplateWidth())
                    .setHeight(lunbo.getAdConfiguration().getTemplateHeight())
                    .downloadAppConfirmPolicy(1)
                    .build();
            // Results arrive later through the listener above. Only exceptions thrown during init,
            // construction or this call reach the catch blocks.
            baidu.makeRequest(requestParameters);
        } catch (Exception e) {
            // Exceptions report their message alone. Errors, such as a missing SDK class, also add
            // the error's class name and are logged.
            e.printStackTrace();
            lunbo.notifyFailed(adType, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            lunbo.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

}
