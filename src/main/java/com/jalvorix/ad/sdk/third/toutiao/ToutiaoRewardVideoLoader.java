/*
 * Loads a Toutiao reward video for a JalvoRixRewardVideo request. loadRewardVideo checks the host
 * and configuration, then takes the app and slot ids from a cached AdResponse or, if that is
 * incomplete, from a code-id mapping request. loadAd then builds the AdSlot and starts loading,
 * delayed by one second when the Toutiao SDK was not yet initialised. The RewardVideoLoadListener
 * it creates stores the loaded ad in rewardVideoAd, and the listeners built from it share this
 * object's once-only download flags.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.api.model.AdStrategyItem;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.third.wina.AbstractRewardChannel;
import com.jalvorix.ad.sdk.util.IdGenerator;
import com.jalvorix.ad.sdk.util.ListUtils;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.json.JsonFieldWriter;

import java.util.List;

import org.json.JSONObject;

/**
 * 今日头条广告渠道加载器
 */
public class ToutiaoRewardVideoLoader extends AbstractRewardChannel {
    final static String TAG = "f";
    //下载中状态只上报一次
    boolean downloadActiveReported = false;
    //下载完成状态只上报一次
    boolean downloadFinishedReported = false;
    //未开始状态只上报一次
    boolean idleReported = false;
    /**
     * Set by RewardVideoLoadListener when the ad loads; while it is null, VideoPlaybackListener
     * neither shows the ad nor attaches download listening.
     */
    TTRewardVideoAd rewardVideoAd;
    /**
     * Recomputed on each loadAd call.
     */
    private boolean needsDelay;

    @Override
    protected void loadRewardVideo(final JalvoRixRewardVideo video, final int requestId) {
        // The checks run in a fixed order and each one that fails stops the load with code 0: null
        // context, non-Activity host, missing configuration, wrong configuration type, then a
        // destroyed or finishing Activity. The Activity check matters because the ad is later
        // shown with this context cast to Activity.
        Context context = video.getContext();
        if (context == null) {
            video.notifyFailed(requestId, 0, "context is null");
            return;
        }
        if (!(video.getContext() instanceof Activity)) {
            video.notifyFailed(requestId, 0, "只支持 Activity 宿主");
            return;
        }
        if (video.getAdConfiguration() == null) {
            video.notifyFailed(requestId, 0, "AdConfiguration is null");
            return;
        }
        if (!(video.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
            video.notifyFailed(requestId, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
            return;
        }
        Activity activity = (Activity) context;
        // Activity.isDestroyed exists only from API 17, so older devices rely on the isFinishing
        // check alone.
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity.isDestroyed()) {
                ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                video.notifyFailed(requestId, 0, "activity is destroyed");
                return;
            }
        }
        if (activity.isFinishing()) {
            ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
            video.notifyFailed(requestId, 0, "activity is Finishing");
            return;
        }

        AdResponse adResponse = AdApiClient.getCachedResponse(video.getContext(), requestId, video.getAdConfiguration().getCodeId());
        // The cached mapping is used only when it has both a non-empty appId and a non-empty
        // slotId; anything less triggers a fresh mapping request.
        if (adResponse == null || adResponse.getChannelConfig() == null || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            AdApiClient.requestCodeIdMapping(video.getContext(), requestId, video.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onResult(AdResponse response) {

                }

                @Override
                public void onSuccess(String jsonResult, AdResponse response) {
                    super.onSuccess(jsonResult, response);
                    AdChannelConfig channelConfig = response.getChannelConfig();
                    // A mapping that lacks either id fails the request instead of loading.
                    if (channelConfig != null &&
                            !TextUtils.isEmpty(channelConfig.getAppId()) &&
                            !TextUtils.isEmpty(channelConfig.getSlotId())) {
                        // The mapping JSON is saved under the code id with the request id
                        // appended; e.g. code id A1 and request 3 give the key A13.
                        AdApiClient.saveCodeMapping(video.getContext(), video.getAdConfiguration().getCodeId() + requestId, jsonResult);
                        loadAd(video, requestId, channelConfig.getAppId(), channelConfig.getSlotId(), video.getAdConfiguration().getCodeId(), channelConfig);
                    } else {
                        video.notifyFailed(requestId, 0, "codeId mapping failed");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    video.notifyFailed(requestId, code, message);
                }
            });
        } else {
            loadAd(video, requestId, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), video.getAdConfiguration().getCodeId(), adResponse.getChannelConfig());
        }
    }

    /**
     * 加载广告
     */
    private void loadAd(final JalvoRixRewardVideo video, final int requestId, String appId, String codeId, String apiCodeId, AdChannelConfig channelConfig) {
        try {
            // Taken before the SDK setup, so the load time recorded in channel results includes
            // that setup.
            final long requestStartTime = System.currentTimeMillis();
            //SDK尚未初始化完成时需要延时加载
            needsDelay = !TTAdSdkInitializer.initialized;
            final RewardVideoAdConfiguration configuration = (RewardVideoAdConfiguration) video.getAdConfiguration();
            // needsDelay was read before this call, so it records whether initialisation had
            // already finished when this load began.
            TTAdManager adManager = TTAdSdkInitializer.initAndGetAdManager(video.getContext(), appId, configuration);
            final TTAdNative adNative = adManager.createAdNative(video.getContext().getApplicationContext());
            // Non-positive accepted sizes fall back to 1080 by 1920 separately; e.g. width 0 and
            // height 720 give 1080 by 720.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(configuration.getImgAcceptedWidth() <= 0 ? 1080 : configuration.getImgAcceptedWidth(), configuration.getImgAcceptedHeight() <= 0 ? 1920 : configuration.getImgAcceptedHeight())
                    .setRewardName(configuration.getRewardName()) //奖励的名称
                    .setRewardAmount(configuration.getRewardAmount())   //奖励的数量
                    .setUserID(configuration.getUserID())
                    .setMediaExtra(buildMediaExtra(video.getContext(), configuration, apiCodeId))   //用户透传的信息
                    .setOrientation(getRewardType(video.getAdShowStrategyInfo()))
                    .build();
            // Here codeId is the Toutiao slot id and apiCodeId the host's code id; the listener
            // stores them as slotCodeId and codeId.
            final TTAdNative.RewardVideoAdListener rewardVideoAdListener = new RewardVideoLoadListener(this, video, requestId, codeId, requestStartTime, apiCodeId, configuration);

            if (!needsDelay) {
                //加载激励视频广告
                adNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
            } else {
                // When delayed, the same load call is posted to UIThread and runs 1000 ms later.
                UIThread.getInstance().postDelayed(new Runnable() {
                    public void run() {
                        //加载激励视频广告
                        adNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
                    }
                }, 1000L);
            }
        } catch (Exception e) {
            // Any exception during setup or the immediate load reaches the host as a failed load
            // carrying the exception message.
            e.printStackTrace();
            video.notifyFailed(requestId, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        } catch (Error e) {
            // Errors are caught too, so a failure raised as an Error also ends in notifyFailed,
            // with the error class name appended to its message.
            e.printStackTrace();
            video.notifyFailed(requestId, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Returns the reward type from the first extra-config item whose key equals REWARD_TYPE_KEY
     * and whose reward config is non-null; a matching item with a null config is skipped and the
     * search goes on. With no strategy, no items or no such item, the result is 2.
     */
    private int getRewardType(AdShowStrategyInfo adShowStrategyInfo) {
        if (adShowStrategyInfo != null &&
                adShowStrategyInfo.getExtraConfig() != null &&
                !ListUtils.isEmpty(adShowStrategyInfo.getExtraConfig().getItems())) {
            List<AdStrategyItem> items = adShowStrategyInfo.getExtraConfig().getItems();
            for (int i = 0; i < items.size(); i++) {
                AdStrategyItem item = items.get(i);
                if (TextUtils.equals(item.getKey(), AdConstants.REWARD_TYPE_KEY)) {
                    if (item.getRewardConfig() != null) {
                        return item.getRewardConfig().getRewardType();

                    }
                }
            }
        }
        return 2;
    }

    /**
     * Builds the pass-through JSON from a generated reqId, the host code id and the user id; the
     * extra field is added only when the configured media extra is non-empty.
     */
    private String buildMediaExtra(Context context, RewardVideoAdConfiguration configuration, String codeId) {
        JSONObject jsonObject = new JSONObject();
        JsonFieldWriter.put(jsonObject, "reqId", IdGenerator.getInstance().generate(context, codeId));
        JsonFieldWriter.put(jsonObject, "codeId", codeId);
        JsonFieldWriter.put(jsonObject, "userId", configuration.getUserID());
        if (!TextUtils.isEmpty(configuration.getMediaExtra())) {
            JsonFieldWriter.put(jsonObject, "extra", configuration.getMediaExtra());
        }
        return jsonObject.toString();
    }
}
