/*
 * Loads Toutiao feed ads for a JalvoRixFeedAdvanced at one position. handleFeedAdvanced checks the
 * host, then takes the channel appId and slotId from a cached code mapping. When that mapping is
 * missing or incomplete, it uses a fresh mapping request that is saved before use. requestFeed
 * turns the configured count and any matching display strategy into adCount, gets the SDK manager
 * through TTAdSdkInitializer and starts a feed load whose results go to FeedAdLoadListener. Each
 * failure along this path ends in notifyFailed for the same position, and buildFeedJson separately
 * flattens loaded TTFeedAd objects into a JSON array.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.FeedAdvancedHandler;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.json.JsonFieldWriter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToutiaoFeedLoader extends FeedAdvancedHandler {

    static final String logTag = "g";
    /**
     * adCount and strategyMatched are set per request in requestFeed. FeedAdLoadListener and
     * FeedResultCallback read them later, at callback time, so a newer request on the same
     * instance changes what a pending callback sees.
     */
    int adCount;
    // 是否命中策略
    boolean strategyMatched = false;

    /**
     * The checks run in order and each stops the request with code 0: missing context first, then
     * a context that is not an Activity, then missing configuration.
     */
    @Override
    public void handleFeedAdvanced(final JalvoRixFeedAdvanced jalvoRixFeedAdvanced, final int position) {
        if (null == jalvoRixFeedAdvanced.getContext()) {
            jalvoRixFeedAdvanced.notifyFailed(position, 0, "context is null");
            return;
        }
        if (!(jalvoRixFeedAdvanced.getContext() instanceof Activity)) {
            jalvoRixFeedAdvanced.notifyFailed(position, 0, "只支持 Activity 宿主");
            return;
        }
        if (jalvoRixFeedAdvanced.getAdConfiguration() == null) {
            jalvoRixFeedAdvanced.notifyFailed(position, 0, "AdConfiguration is null");
            return;
        }
        // A cached entry is used only when it has a channel config with a non-empty appId and
        // slotId; any gap triggers a new mapping request.
        AdResponse cacheAdResponse = AdApiClient.getCachedResponse(jalvoRixFeedAdvanced.getContext(), position, jalvoRixFeedAdvanced.getAdConfiguration().getCodeId());
        if (cacheAdResponse == null || cacheAdResponse.getChannelConfig() == null
                || TextUtils.isEmpty(cacheAdResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(cacheAdResponse.getChannelConfig().getSlotId())) {

            AdApiClient.requestCodeIdMapping(jalvoRixFeedAdvanced.getContext(), position, jalvoRixFeedAdvanced.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                // Left empty; onSuccess below does the work because it also receives the raw
                // response string that gets cached.
                @Override
                public void onResult(AdResponse response) {
                }

                @Override
                public void onSuccess(String responseString, AdResponse response) {
                    super.onSuccess(responseString, response);
                    AdChannelConfig channelConfig = response.getChannelConfig();
                    // A mapping without appId or slotId fails the request and is not saved.
                    if (channelConfig == null || TextUtils.isEmpty(channelConfig.getAppId()) || TextUtils.isEmpty(channelConfig.getSlotId()))
                        jalvoRixFeedAdvanced.notifyFailed(position, 0, "codeId mapping failed");
                    else {
                        // The key is codeId followed by the position as text, so codeId "abc" at
                        // position 2 gives "abc2".
                        String key = jalvoRixFeedAdvanced.getAdConfiguration().getCodeId() + position;
                        AdApiClient.saveCodeMapping(jalvoRixFeedAdvanced.getContext(), key, responseString);
                        requestFeed(jalvoRixFeedAdvanced, position, channelConfig.getAppId(), channelConfig.getSlotId(), jalvoRixFeedAdvanced.getAdConfiguration().getCodeId(), channelConfig);
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    jalvoRixFeedAdvanced.notifyFailed(position, errorCode, message);
                }
            });
        } else {
            requestFeed(jalvoRixFeedAdvanced, position, cacheAdResponse.getChannelConfig().getAppId(), cacheAdResponse.getChannelConfig().getSlotId(),
                    jalvoRixFeedAdvanced.getAdConfiguration().getCodeId(), cacheAdResponse.getChannelConfig());
        }
    }

    /**
     * Runs on both the cached and the freshly mapped path. channelRequestTime is taken before any
     * SDK work and is handed to the listener together with codeId and slotId.
     */
    private void requestFeed(final JalvoRixFeedAdvanced feedAdvanced, final int position, String appId, String slotId, final String codeId, final AdChannelConfig channelConfig) {
        try {
            final long channelRequestTime = System.currentTimeMillis();
            final AdConfiguration configuration = feedAdvanced.getAdConfiguration();
            // The configured count is clamped to 1..3, so 0 becomes 1 and 5 becomes 3.
            adCount = Math.max(1, Math.min(feedAdvanced.getAdConfiguration().getAdCount(), 3));
            AdShowStrategyInfo strategyInfo = feedAdvanced.getAdShowStrategyInfo();
            // Width and height stay zero when there is no strategy info or it gives no size, and
            // the slot then uses 690 by 388.
            int width = 0;
            int height = 0;
            if (strategyInfo != null) {
                width = strategyInfo.getImageWidth();
                height = strategyInfo.getImageHeight();
            }

            // Entries look like "position:factor". The first non-empty entry whose part before the
            // colon equals this position as text rescales adCount, and strategyMatched records
            // whether any entry matched.
            if (strategyInfo == null || ListUtils.isEmpty(strategyInfo.getStrategies())) {
                strategyMatched = false;
            } else {
                strategyMatched = false;
                List<String> strategyList = strategyInfo.getStrategies();
                for (int i = 0; i < strategyList.size(); i++) {
                    String strategy = strategyList.get(i);
                    if (!TextUtils.isEmpty(strategy)) {
                        String[] combination = strategy.split(":");
                        if (TextUtils.equals(combination[0], String.valueOf(position))) {
                            strategyMatched = true;
                            // The product is truncated and clamped to 1..3. For example, adCount
                            // 3 with factor "0.5" gives 1, and with factor "0.2" gives 0, raised
                            // to 1.
                            int strategyCount = (int) (adCount * Float.parseFloat(combination[1]));
                            adCount = Math.max(1, Math.min(strategyCount, 3));
                            break;
                        }
                    }
                }
            }

            // The manager comes from TTAdSdkInitializer with this channel's appId; anything it
            // throws is caught below like any other failure.
            TTAdManager ttAdManager = TTAdSdkInitializer.initAndGetAdManager(feedAdvanced.getContext(), appId, configuration);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width > 0 ? width : 690, height > 0 ? height : 388)
                    .setAdCount(adCount)
                    .build();

            TTAdNative adNative = ttAdManager.createAdNative(feedAdvanced.getContext().getApplicationContext());
            // Results arrive later through FeedAdLoadListener, which gets this loader, the
            // position, slotId, the start time and codeId.
            adNative.loadFeedAd(adSlot, new FeedAdLoadListener(this, feedAdvanced, position, slotId,
                    channelRequestTime, codeId));
        } catch (Exception e) {
            e.printStackTrace();
            feedAdvanced.notifyFailed(position, 0, e.getMessage());
            ZCLogger.e(logTag, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        } catch (java.lang.Error e) {
            e.printStackTrace();
            // Throwable messages can be null, so the class name is appended to keep the failure
            // text informative.
            feedAdvanced.notifyFailed(position, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(logTag, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Each ad becomes an object holding adid set to its index as text ("0", "1", ...), title,
     * desc, the first image URL and the icon URL; an empty input yields an empty array.
     */
    JSONArray buildFeedJson(List<TTFeedAd> data) {
        if (ListUtils.isEmpty(data)) {
            return new JSONArray();
        }

        JSONArray jsonArray = new JSONArray();
        // An exception stops the loop but keeps the earlier objects, so a throw at index 2 leaves
        // only the first two ads in the array.
        try {
            for (int i = 0; i < data.size(); i++) {
                TTFeedAd ttFeedAd = data.get(i);
                JSONObject jsonObject = new JSONObject();
                JsonFieldWriter.put(jsonObject, "adid", String.valueOf(i));
                JsonFieldWriter.put(jsonObject, "title", ttFeedAd.getTitle());
                JsonFieldWriter.put(jsonObject, "desc", ttFeedAd.getDescription());
                JsonFieldWriter.put(jsonObject, "imgurl", firstImageUrl(ttFeedAd));
                // A missing icon gives an empty string for iconurl.
                JsonFieldWriter.put(jsonObject, "iconurl", ttFeedAd.getIcon() != null ? ttFeedAd.getIcon().getImageUrl() : "");

                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Starts from an empty string and replaces it only with the first image's URL. An empty list,
     * or any Exception or Error while reading, leaves the empty string.
     */
    private String firstImageUrl(TTFeedAd ttFeedAd) {
        String imgUri = "";
        try {
            List<TTImage> imageList = ttFeedAd.getImageList();
            if (!ListUtils.isEmpty(imageList)) {
                imgUri = imageList.get(0).getImageUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return imgUri;
    }

}
