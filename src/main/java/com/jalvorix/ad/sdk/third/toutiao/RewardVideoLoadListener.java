/*
 * Receives the Toutiao load outcome for one request and turns it into a channel result, a
 * notification to the JalvoRixRewardVideo and a reported event. On success it attaches a
 * RewardInteractionAdapter and a VideoPlaybackListener to the loaded ad; both, and
 * AppDownloadStatusListener through them, read this object's fields.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.AdConstants;

/**
 * 广告加载监听器
 */
class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final ToutiaoRewardVideoLoader loader;
    final JalvoRixRewardVideo video;
    final int requestId;
    /**
     * Toutiao slot id that was put into the AdSlot; codeId below holds the host's API code id
     * instead.
     */
    final String slotCodeId;
    /**
     * Load start time in milliseconds, copied into each channel result.
     */
    final long startTime;
    final String codeId;
    final RewardVideoAdConfiguration config;

    RewardVideoLoadListener(ToutiaoRewardVideoLoader loader, JalvoRixRewardVideo video, int requestId, String slotCodeId, long startTime, String codeId, RewardVideoAdConfiguration config) {
        this.loader = loader;
        this.video = video;
        this.requestId = requestId;
        this.slotCodeId = slotCodeId;
        this.startTime = startTime;
        this.codeId = codeId;
        this.config = config;
    }

    public void onError(int errorCode, String errorMsg) {
        ZCLogger.e(ToutiaoRewardVideoLoader.TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + errorMsg);
        // The result id joins requestId and the error code with an underscore only for positive
        // codes; e.g. requestId 5 and code 40001 give 5_40001, while a code of 0 or below gives
        // -1.
        video.addChannelResult(String.valueOf(requestId), AdApiClient.buildChannelResult(requestId, errorCode > 0 ? requestId + "_" + errorCode : "-1", 0, slotCodeId, startTime, 0));
        video.notifyFailed(requestId, errorCode, errorMsg);
        AdApiClient.reportEvent(video.getContext(), AdConstants.EVENT_ERROR, codeId, slotCodeId, requestId, config);
    }

    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stored on the loader before anything else, because the interaction listener is set on it
        // next and VideoPlaybackListener later reads it to show the ad and attach download
        // listening.
        loader.rewardVideoAd = ad;
        video.addChannelResult(String.valueOf(requestId), AdApiClient.buildChannelResult(requestId, "1", 1, slotCodeId, startTime, 0));
        //设置展示与奖励与Video 监听器
        loader.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionAdapter(this));
        TTRewardVideoHandler videoHandler = new TTRewardVideoHandler();
        videoHandler.setVideoListener(new VideoPlaybackListener(this));
        video.notifyLoad(videoHandler);
        // Channel results are sent only after notifyLoad has handed the handler to the host.
        AdApiClient.reportChannelResults(video.getContext(), codeId, -2, video.getChannelResultMap());
        AdApiClient.reportEvent(video.getContext(), AdConstants.EVENT_LOAD_SUCCESS, codeId, slotCodeId, requestId, config);
    }

    public void onRewardVideoCached() {
        video.notifyVideoCached();
        AdApiClient.reportEvent(video.getContext(), AdConstants.EVENT_VIDEO_CACHED, codeId, slotCodeId, requestId, config);
    }
}
