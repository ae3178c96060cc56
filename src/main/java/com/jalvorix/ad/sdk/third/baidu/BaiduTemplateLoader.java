/*
 * Serves Baidu H5 template feed ads for one channel of a JalvoRixFeedTemplate request. After
 * ChannelMapping supplies the app id and slot id, loadTemplate initializes the SDK, builds the
 * views and records a success at once, because no network request is made here. Exposure, click
 * and render failure reach the template later through the RenderCallback. Any Exception or Error
 * thrown on the way ends in notifyFailed with code 0.
 */
package com.jalvorix.ad.sdk.third.baidu;

import com.baidu.mobads.BaiduNativeH5AdView;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.third.ChannelMapping;
import com.jalvorix.ad.sdk.third.FeedTemplateHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度模板信息流: hands out one H5 template view per requested ad; each loads and shows its ad
 * when the caller renders it.
 */
public class BaiduTemplateLoader extends FeedTemplateHandler {
    private static final String TAG = "BaiduTemplateLoader";

    @Override
    protected void handleFeedTemplate(final JalvoRixFeedTemplate feedTemplate, final int adType) {
        final String codeId = feedTemplate.getAdConfiguration().getCodeId();
        ChannelMapping.fetch(feedTemplate, adType, new ChannelMapping.Callback() {
            @Override
            public void onMapping(AdChannelConfig config) {
                loadTemplate(feedTemplate, adType, config.getAppId(), config.getSlotId(), codeId);
            }
        });
    }

    private void loadTemplate(final JalvoRixFeedTemplate feedTemplate, final int adType, String appId, final String placementId, String codeId) {
        try {
            long startTime = System.currentTimeMillis();
            BaiduSdkInitializer.init(feedTemplate.getContext(), appId);
            // Clamped to 1..3 as the Toutiao template loader does.
            int adCount = Math.max(1, Math.min(feedTemplate.getAdConfiguration().getAdCount(), 3));
            List<BaiduNativeH5AdView> views = new ArrayList<>();
            // An ad count of 5 yields 3 views, and 0 or a negative count still yields one; every
            // view uses the same placement id.
            for (int i = 0; i < adCount; i++) {
                views.add(new BaiduNativeH5AdView(feedTemplate.getContext(), placementId));
            }
            // The success entry goes in before the views are handed out, so it is already in the
            // map when reportChannelResults runs after notifyBaiduFeedLoad.
            feedTemplate.addChannelResult(String.valueOf(adType), AdApiClient.buildChannelResult(adType, "1", 1, placementId, startTime, 0));
            feedTemplate.notifyBaiduFeedLoad(feedTemplate.getContext(), views, new RenderCallback() {
                @Override
                public void onAdShow() {
                    feedTemplate.notifyADExposure(adType, placementId);
                }

                @Override
                public void onRenderFail(String message) {
                    feedTemplate.notifyRenderFail(message);
                }

                @Override
                public void onAdClick() {
                    feedTemplate.notifyADClicked(adType, placementId);
                }
            });
            AdApiClient.reportChannelResults(feedTemplate.getContext(), codeId, -2, feedTemplate.getChannelResultMap());
        } catch (Exception e) {
            e.printStackTrace();
            feedTemplate.notifyFailed(adType, 0, e.getMessage());
        } catch (Error e) {
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
            feedTemplate.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
        }
    }
}
