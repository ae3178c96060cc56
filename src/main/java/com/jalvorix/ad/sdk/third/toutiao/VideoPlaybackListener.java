/*
 * Connects the host's play request and its download-listener registration to the loaded Toutiao ad
 * held by the loader. Both methods do nothing until rewardVideoAd has been stored.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.app.Activity;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;

/**
 * 视频播放监听器
 */
class VideoPlaybackListener implements TTRewardVideoHandler.TTVideoListener {
    final RewardVideoLoadListener loadListener;

    VideoPlaybackListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onStartPlay() {
        if (loadListener.loader.rewardVideoAd != null) {
            // The cast holds because loadRewardVideo rejects hosts that are not an Activity.
            loadListener.loader.rewardVideoAd.showRewardVideoAd((Activity) loadListener.video.getContext());
        }
    }

    @Override
    public void onDownloadListenerSet(JalvoRixAppDownloadListener downloadListener) {
        if (loadListener.loader.rewardVideoAd != null) {
            // Passing this lets AppDownloadStatusListener reach the load listener and the loader's
            // flags.
            loadListener.loader.rewardVideoAd.setDownloadListener(new AppDownloadStatusListener(this, downloadListener));
        }
    }

}
