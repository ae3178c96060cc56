/*
 * Loads GDT unified native ads for one position of a feed-advanced request and turns them into the
 * feed's own native ad objects. handleFeedAdvanced first gets the channel app id and slot id, from
 * the cached mapping or else from a mapping request whose raw response it caches. loadUnifiedAd
 * then builds the NativeUnifiedAD, may scale the requested count by a matching show strategy, and
 * starts the load. Its listener records a channel result, delivers ads through notifyLoaded, and
 * reports both the channel results and a JSON summary of the loaded ads built by toJsonArray. The
 * strategyMatched field carries the strategy decision from load setup into the asynchronous load
 * callback.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.api.model.report.ReportResponse;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonFieldWriter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GdtFeedLoader extends FeedAdvancedHandler {

    final static String TAG = "g";

    /**
     * Set by loadUnifiedAd before loadData and read later inside onADLoaded. It is true only when
     * a show strategy entry names this position, and it decides whether delivery waits for the
     * feed-result report.
     */
    boolean strategyMatched = false;

    @Override
    protected void handleFeedAdvanced(final JalvoRixFeedAdvanced feedAdvanced, final int position) {
        // The cached mapping is looked up by context, position and code id. It is used only if it
        // holds both a non-empty app id and a non-empty slot id; otherwise a fresh mapping is
        // requested.
        AdResponse adResponse = AdApiClient.getCachedResponse(
                feedAdvanced.getContext(),
                position,
                feedAdvanced.getAdConfiguration().getCodeId());
        if (adResponse != null && adResponse.getChannelConfig() != null
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getAppId())
                && !TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            loadUnifiedAd(feedAdvanced,
                    position,
                    adResponse.getChannelConfig().getAppId(),
                    adResponse.getChannelConfig().getSlotId(),
                    feedAdvanced.getAdConfiguration().getCodeId(),
                    adResponse.getChannelConfig());
        } else {
            // The mapping request is asynchronous, so loading starts from its success callback.
            // onResult is left empty, and all handling happens in onSuccess and onFailure.
            AdApiClient.requestCodeIdMapping(feedAdvanced.getContext(),
                    position,
                    feedAdvanced.getAdConfiguration().getCodeId(),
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
                                // Only a usable mapping is cached. It is stored as the raw
                                // response text under the code id with the position appended as
                                // text, e.g. code id "abc" at position 2 gives key "abc2".
                                AdApiClient.saveCodeMapping(feedAdvanced.getContext(),
                                        feedAdvanced.getAdConfiguration().getCodeId() + position,
                                        data);

                                loadUnifiedAd(feedAdvanced,
                                        position,
                                        channelConfig.getAppId(),
                                        channelConfig.getSlotId(),
                                        feedAdvanced.getAdConfiguration().getCodeId(),
                                        channelConfig);
                            } else {
                                // A response without an app id or slot id is reported as failure
                                // code 0, and no load is attempted.
                                feedAdvanced.notifyFailed(position, 0, "codeId mapping failed");
                            }

                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            // Mapping request errors are passed on unchanged, with their own code
                            // and message.
                            feedAdvanced.notifyFailed(position, errCode, errMsg);
                        }
                    });
        }
    }

    private void loadUnifiedAd(final JalvoRixFeedAdvanced feedAdvanced,
                               final int position,
                               String appId,
                               final String posId,
                               final String codeId,
                               final AdChannelConfig channelConfig) {
        try {
            // Taken before the SDK object is built, so both the success and the failure channel
            // results measure from the same start.
            final long startTime = System.currentTimeMillis();
            // The requested count is clamped to 1..10, e.g. a configured 0 becomes 1 and 15
            // becomes 10.
            int adCount = Math.max(1, Math.min(feedAdvanced.getAdConfiguration().getAdCount(), 10));
            // maxCount keeps the clamped count from before any strategy scaling, and it is what
            // createNativeAds receives. So a config of 3 with "2:2" at position 2 requests 6 ads
            // but passes 3.
            final int maxCount = adCount;
            NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(feedAdvanced.getContext(),
                    appId,
                    posId,
                    new NativeADUnifiedListener() {
                        @Override
                        public void onADLoaded(final List<NativeUnifiedADData> nativeUnifiedADDatas) {
                            // The success result is keyed by the position as text and recorded
                            // before delivery, so the getChannelResultMap passed to the reports
                            // below already contains it.
                            feedAdvanced.addChannelResult(String.valueOf(position),
                                    AdApiClient.buildChannelResult(position,
                                            "1",
                                            1,
                                            posId,
                                            startTime,
                                            0));
                            // With a matched strategy, delivery waits for the feed-result report.
                            // When the response carries data, its ad list is passed to
                            // createNativeAds alongside the SDK ads.
                            if (strategyMatched) {
                                AdApiClient.reportFeedResult(feedAdvanced.getContext(),
                                        codeId,
                                        position,
                                        posId,
                                        toJsonArray(nativeUnifiedADDatas),
                                        new APICallback<ReportResponse>() {
                                            @Override
                                            public void onResult(ReportResponse res) {
                                                if (res != null && res.getData() != null) {
                                                    feedAdvanced.notifyLoaded(position,
                                                            posId,
                                                            GdtNativeAd.createNativeAds(
                                                                    feedAdvanced.getContext(),
                                                                    nativeUnifiedADDatas,
                                                                    res.getData().getAdList(),
                                                                    maxCount));
                                                } else {
                                                    // A response with no data still delivers the SDK
                                                    // ads, with null in place of the server list.
                                                    feedAdvanced.notifyLoaded(position,
                                                            posId,
                                                            GdtNativeAd.createNativeAds(
                                                                    feedAdvanced.getContext(),
                                                                    nativeUnifiedADDatas,
                                                                    null,
                                                                    maxCount));
                                                }
                                                // On every callback path, channel results are
                                                // reported after notifyLoaded, so they are sent only
                                                // once the report round trip has ended.
                                                AdApiClient.reportChannelResults(
                                                        feedAdvanced.getContext(),
                                                        codeId,
                                                        -2,
                                                        feedAdvanced.getChannelResultMap());
                                            }

                                            @Override
                                            public void onFailure(int errCode, String errMsg) {
                                                // A failed report does not block delivery; the ads
                                                // are delivered exactly as in the no-data case.
                                                feedAdvanced.notifyLoaded(position,
                                                        posId,
                                                        GdtNativeAd.createNativeAds(
                                                                feedAdvanced.getContext(),
                                                                nativeUnifiedADDatas,
                                                                null,
                                                                maxCount));
                                                AdApiClient.reportChannelResults(
                                                        feedAdvanced.getContext(),
                                                        codeId,
                                                        -2,
                                                        feedAdvanced.getChannelResultMap());
                                            }
                                        });
                            } else {
                                // Without a matched strategy, the ads are delivered at once with
                                // no server list. The feed-result report is sent afterwards, with
                                // callbacks that ignore its outcome.
                                feedAdvanced.notifyLoaded(position,
                                        posId,
                                        GdtNativeAd.createNativeAds(feedAdvanced.getContext(),
                                                nativeUnifiedADDatas,
                                                null,
                                                maxCount));
                                AdApiClient.reportChannelResults(feedAdvanced.getContext(),
                                        codeId,
                                        -2,
                                        feedAdvanced.getChannelResultMap());
                                AdApiClient.reportFeedResult(feedAdvanced.getContext(),
                                        codeId,
                                        position,
                                        posId,
                                        toJsonArray(nativeUnifiedADDatas),
                                        new APICallback<ReportResponse>() {
                                            @Override
                                            public void onResult(ReportResponse res) {

                                            }

                                            @Override
                                            public void onFailure(int errCode, String errMsg) {

                                            }
                                        });
                            }
                        }

                        @Override
                        public void onNoAD(AdError adError) {
                            // A positive code becomes "position_code", e.g. position 2 with code 7
                            // gives "2_7"; zero or a negative code gives "-1". The result is
                            // recorded with success flag 0 before the failure is notified with the
                            // SDK's own code.
                            int code = adError.getErrorCode();
                            ZCLogger.e(TAG,
                                    "ErrorCode:" + code + "--ErrorMsg:" + adError.getErrorMsg());
                            feedAdvanced.addChannelResult(String.valueOf(position),
                                    AdApiClient.buildChannelResult(position,
                                            code > 0 ? position + "_" + code : "-1",
                                            0,
                                            posId,
                                            startTime,
                                            0));
                            feedAdvanced.notifyFailed(position, code, adError.getErrorMsg());
                        }
                    });
            // The strategy is read after the listener is built but before loadData, so
            // strategyMatched is settled before any load callback can read it. It is reset on
            // every call, so a match from a previous call never carries over; with no strategies
            // it stays false and delivery is immediate.
            AdShowStrategyInfo adShowStrategyInfo = feedAdvanced.getAdShowStrategyInfo();
            if (adShowStrategyInfo != null && !ListUtils.isEmpty(adShowStrategyInfo.getStrategies())) {
                strategyMatched = false;
                List<String> strategies = adShowStrategyInfo.getStrategies();
                // entries are "position:multiplier"; a match scales the requested ad count
                for (int index = 0; index < strategies.size(); index ++) {
                    // Empty entries are skipped. An entry matches when the text before its first
                    // ':' equals the position, e.g. "2:1.5" matches position 2.
                    String strategyString = strategies.get(index);
                    if (!TextUtils.isEmpty(strategyString)) {
                        // A matching entry with no ':' part or a non-numeric multiplier throws
                        // during parsing. The catch below turns that into notifyFailed with code
                        // 0, and loadData is never reached.
                        String[] strategy = strategyString.split(":");
                        if (TextUtils.equals(strategy[0], String.valueOf(position))) {
                            strategyMatched = true;
                            // The scaled count is truncated to an int and clamped to 1..10. For
                            // example, 3 with "2:1.5" gives 4, 8 with "2:2" gives 16, capped
                            // to 10, and 1 with "2:0.5" gives 0, raised to 1. Only the first
                            // matching entry applies.
                            adCount = (int) (adCount * Float.parseFloat(strategy[1]));
                            adCount = Math.max(1, Math.min(adCount, 10));
                            break;
                        }
                    }
                }
            } else {
                strategyMatched = false;
            }
            nativeUnifiedAD.loadData(adCount);
        } catch (Exception e) {
            e.printStackTrace();
            // Any Exception thrown while building the request, parsing a strategy or starting the
            // load is reported as failure code 0 with its message.
            feedAdvanced.notifyFailed(position, 0, e.getMessage());
        } catch (Error e){
            e.printStackTrace();
            // Errors are caught as well, reported with the class name appended after a colon (e.g.
            // "msg:NoClassDefFoundError"), and logged.
            feedAdvanced.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Builds one JSON object per SDK ad, in list order. adid is the ad's index as text ("0", "1",
     * …), and the primitive download count, score and price are boxed before being written. An
     * empty list yields an empty array.
     */
    private JSONArray toJsonArray(List<NativeUnifiedADData> list) {
        if (ListUtils.isEmpty(list)) {
            return new JSONArray();
        }
        JSONArray array = new JSONArray();
        for (int index = 0; index < list.size(); index++) {
            NativeUnifiedADData item = list.get(index);
            JSONObject json = new JSONObject();
            JsonFieldWriter.put(json, "adid", String.valueOf(index));
            JsonFieldWriter.put(json, "title", item.getTitle());
            JsonFieldWriter.put(json, "desc", item.getDesc());
            JsonFieldWriter.put(json, "imgurl", getImageUrl(item));
            JsonFieldWriter.put(json, "iconurl", item.getIconUrl());
            JsonFieldWriter.put(json, "downloadCount", Long.valueOf(item.getDownloadCount()));
            JsonFieldWriter.put(json, "appScore", Integer.valueOf(item.getAppScore()));
            JsonFieldWriter.put(json, "appPrice", Double.valueOf(item.getAppPrice()));
            array.put(json);
        }
        return array;
    }

    /**
     * Prefers the first entry of the image list. It falls back to getImgUrl when that list is
     * empty or reading it throws any Exception or Error.
     */
    private String getImageUrl(NativeUnifiedADData adData) {
        try {
            List<String> imageList = adData.getImgList();
            return ListUtils.isEmpty(imageList) ? adData.getImgUrl() : imageList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return adData.getImgUrl();
        } catch (Error e) {
            e.printStackTrace();
            return adData.getImgUrl();
        }
    }
}
