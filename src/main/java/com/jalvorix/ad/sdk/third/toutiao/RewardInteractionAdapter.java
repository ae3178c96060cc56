/*
 * Relays display, playback and reward events from the Toutiao reward video to the
 * JalvoRixRewardVideo and reports each one. Every handler notifies the video first and then
 * reports, taking the context, ids and config from the RewardVideoLoadListener that created it.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.log.AdEventLogger;
import com.jalvorix.ad.sdk.util.AdConstants;

/**
 * 广告展示与奖励监听器
 */
class RewardInteractionAdapter implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Source of the video, ids and configuration used by every report.
     */
    final RewardVideoLoadListener listener;

    RewardInteractionAdapter(RewardVideoLoadListener listener) {
        this.listener = listener;
    }

    public void onAdShow() {
        listener.video.notifyExpose();
        // Exposure and click go through a new AdEventLogger on each call rather than through
        // AdApiClient.reportEvent.
        new AdEventLogger(listener.video.getContext(), listener.codeId, listener.slotCodeId, listener.requestId).reportExposure();
    }

    public void onAdVideoBarClick() {
        listener.video.notifyBarClick();
        new AdEventLogger(listener.video.getContext(), listener.codeId, listener.slotCodeId, listener.requestId).reportClick();
    }

    public void onAdClose() {
        listener.video.notifyVideoClose();
        AdApiClient.reportEvent(listener.video.getContext(), AdConstants.EVENT_AD_CLOSE, listener.codeId, listener.slotCodeId, listener.requestId, listener.config);
    }

    public void onVideoComplete() {
        listener.video.notifyVideoComplete();
        AdApiClient.reportEvent(listener.video.getContext(), AdConstants.EVENT_VIDEO_COMPLETE, listener.codeId, listener.slotCodeId, listener.requestId, listener.config);
    }

    public void onVideoError() {
        // Playback errors reach the host with a code of 0 and a fixed message.
        listener.video.notifyFailed(0, "穿山甲激励视频播放时报错");
        AdApiClient.reportEvent(listener.video.getContext(), AdConstants.EVENT_ERROR, listener.codeId, listener.slotCodeId, listener.requestId, listener.config);
    }

    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        listener.video.notifyRewardVerify(rewardVerify);
        // The verify flag, amount and name go into the report unchanged, whether or not the reward
        // was verified.
        AdApiClient.reportEventWithReward(listener.video.getContext(), AdConstants.EVENT_REWARD, listener.codeId, listener.slotCodeId, listener.requestId, listener.config, rewardVerify, rewardAmount, rewardName);
    }

    public void onSkippedVideo() {
        //跳过视频不做处理
    }

}
