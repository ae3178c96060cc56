/*
 * Loads GDT native express (template) ads for one position of a feed template and hands the
 * resulting views to that template. handleFeedTemplate gets the channel app id and slot id from
 * the cached mapping or from a mapping request whose raw response it caches. loadNativeExpressAd
 * then builds the NativeExpressAD with the configured width, applies video options when given, and
 * requests a clamped number of ads. Its listener records a success or failure channel result,
 * passes the loaded views on, reports results after a load, and forwards render failure, exposure,
 * click and close events.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixFeedTemplate;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.FeedTemplateHandler;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.util.List;

public class GdtTemplateLoader extends FeedTemplateHandler {

    private static final String TAG = "h";

    @Override
    protected void handleFeedTemplate(final JalvoRixFeedTemplate feedTemplate, final int position) {
        // The cached mapping is used only when both the app id and the slot id are non-empty;
        // otherwise a mapping is requested asynchronously.
        AdResponse adResponse = AdApiClient.getCachedResponse(feedTemplate.getContext(),
                position,
                feedTemplate.getAdConfiguration().getCodeId());
        if (adResponse != null && adResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            loadNativeExpressAd(feedTemplate,
                    position,
                    adResponse.getChannelConfig().getAppId(),
                    adResponse.getChannelConfig().getSlotId(),
                    feedTemplate.getAdConfiguration().getCodeId(),
                    adResponse.getChannelConfig());
        } else {
            AdApiClient.requestCodeIdMapping(feedTemplate.getContext(),
                    position,
                    feedTemplate.getAdConfiguration().getCodeId(),
                    new APICallback<AdResponse>() {
                        @Override
                        public void onResult(AdResponse response) {
                        }

                        @Override
                        public void onSuccess(String data, AdResponse response) {
                            super.onSuccess(data, response);

                            AdChannelConfig channelConfig = response.getChannelConfig();
                            if (channelConfig != null
                                    && !TextUtils.isEmpty(channelConfig.getAppId())
                                    && !TextUtils.isEmpty(channelConfig.getSlotId())) {
                                // Only a usable mapping is cached, as raw response text under the
                                // code id with the position appended, e.g. "abc" at position 3
                                // gives "abc3".
                                AdApiClient.saveCodeMapping(feedTemplate.getContext(),
                                        feedTemplate.getAdConfiguration().getCodeId() + position,
                                        data);

                                loadNativeExpressAd(feedTemplate,
                                        position,
                                        channelConfig.getAppId(),
                                        channelConfig.getSlotId(),
                                        feedTemplate.getAdConfiguration().getCodeId(),
                                        channelConfig);

                            } else {
                                // A mapping without an app id or slot id becomes failure code 0
                                // with no load attempted.
                                feedTemplate.notifyFailed(position,
                                        0,
                                        "codeId mapping failed");
                            }

                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            // Request errors pass through with their own code and message.
                            feedTemplate.notifyFailed(position, errCode, errMsg);
                        }
                    });
        }
    }

    private void loadNativeExpressAd(final JalvoRixFeedTemplate feedTemplate,
                                     final int position,
                                     String appId,
                                     final String posId,
                                     final String codeId,
                                     final AdChannelConfig channelConfig) {
        try {
            // Captured before the SDK object is built, so the load-time success and failure
            // results share one start time.
            final long startTime = System.currentTimeMillis();
            ADSize adSize = new ADSize(feedTemplate.getAdConfiguration().getTemplateWidth(),
                    -2);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(feedTemplate.getContext(),
                    adSize,
                    appId,
                    posId,
                    new NativeExpressAD.NativeExpressADListener() {
                        @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                            // Here success is recorded at load time, before the views are handed
                            // on, so the report that follows includes it.
                            feedTemplate.addChannelResult(String.valueOf(position),
                                    AdApiClient.buildChannelResult(position,
                                            "1",
                                            1,
                                            posId,
                                            startTime,
                                            0));
                            // All loaded views go to notifyGDTFeedLoad as one list. Render and
                            // exposure callbacks later arrive per view.
                            feedTemplate.notifyGDTFeedLoad(feedTemplate.getContext(), list);
                            AdApiClient.reportChannelResults(feedTemplate.getContext(),
                                    codeId,
                                    -2,
                                    feedTemplate.getChannelResultMap());
                        }

                        @Override
                        public void onRenderFail(NativeExpressADView nativeExpressADView) {
                            // A render failure forwards a fixed message only. No channel result is
                            // recorded, and the failing view is not passed on.
                            ZCLogger.e(TAG, "onRenderFail:");
                            feedTemplate.notifyRenderFail("gdt render fail");
                        }

                        // Render success, leaving the application, and overlay open and close
                        // events are ignored.
                        @Override
                        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                        }

                        @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure and click carry the position and posId, while close passes the view
                // itself.
                feedTemplate.notifyADExposure(position, posId);
            }

                        @Override
                        public void onADClicked(NativeExpressADView nativeExpressADView) {
                            feedTemplate.notifyADClicked(position, posId);
                        }

                        @Override
                        public void onADClosed(NativeExpressADView nativeExpressADView) {
                            feedTemplate.notifyADClosed(nativeExpressADView);
                        }

                        @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

                        @Override
            public void onNoAD(AdError adError) {
                            // A positive code gives "position_code", e.g. "3_7" for position 3
                            // with code 7; zero or a negative code gives "-1". The result is
                            // recorded with flag 0 before the failure is notified.
                            int code = adError.getErrorCode();
                            ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                            feedTemplate.addChannelResult(String.valueOf(position),
                                    AdApiClient.buildChannelResult(position,
                                            code > 0 ? position + "_" + code : "-1",
                                            0,
                                            posId,
                                            startTime,
                                            0));
                            feedTemplate.notifyFailed(position, code, adError.getErrorMsg());
                        }

                        @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

                        @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
                    });
            // Video settings are applied only when the template carries a video option, and both
            // setters run before loadAD.
            if (feedTemplate.getVideoOption() != null) {
                nativeExpressAD.setVideoOption(GDTAdManager.getInstance().buildVideoOption(feedTemplate.getVideoOption()));
                nativeExpressAD.setVideoPlayPolicy(GDTAdManager.getInstance().getNetworkType(0, feedTemplate.getContext()));
            }
            // The count is clamped to 1..10, e.g. 0 gives 1 and 12 gives 10. Unlike the feed
            // loader, no show strategy scales it.
            int count = Math.max(1,
                    Math.min(feedTemplate.getAdConfiguration().getAdCount(), 10));
            nativeExpressAD.loadAD(count);
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions and Errors from building or loading become failure code 0. Errors get
            // their class name appended and are also logged.
            feedTemplate.notifyFailed(position, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            feedTemplate.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }
}
