/*
 * Process-wide holder for the current JalvoRixRewardVideo, through which the reward video activity
 * turns player events into listener notices and tracker URL requests. setVideo must be called
 * before those events arrive. Every report method except handleClick does nothing while the video
 * or the ad is null.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.content.Context;
import android.view.View;

import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.api.AdApiClient;

import java.util.List;

public class ZCRewardVideoHost {

    private JalvoRixRewardVideo video;

    private ZCRewardVideoHost() {

    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first loaded, which the JVM
     * does once and thread-safely.
     */
    public static ZCRewardVideoHost getInstance() {
        return SingletonHolder.instance;
    }

    public void setVideo(JalvoRixRewardVideo jalvoRixRewardVideo) {
        this.video = jalvoRixRewardVideo;
    }

    public JalvoRixRewardVideo getVideo() {
        return video;
    }

    /**
     * Order: completion notice, then completion trackers, then reward verification with true; no
     * separate verification step takes place.
     */
    public void reportReward(Context context, RewardVideoAd rewardVideo) {
        if (video != null && rewardVideo != null) {

            video.notifyVideoComplete();
            openUrls(context, rewardVideo.getCompleteTrackers());
            video.notifyRewardVerify(true);

        }
    }

    public void reportShow(Context context, RewardVideoAd rewardVideo) {
        if (video != null && rewardVideo != null) {
            video.notifyExpose();
            openUrls(context, rewardVideo.getShowTrackers());
        }
    }

    public void reportError(Context context, RewardVideoAd rewardVideo, String errMsg) {
        if (video != null && rewardVideo != null) {
            video.notifyFailed(0, errMsg);
        }
    }

    /**
     * Needs no stored video, because it only sends the ad's click trackers.
     */
    public void handleClick(Context context, RewardVideoAd rewardVideo, View view) {
        if (rewardVideo != null) {
            openUrlsInView(context, rewardVideo.getClickTrackers(), view);
        }
    }

    public void destroyAd() {
        if (video != null) {
            video.notifyVideoClose();
        }
    }

    /**
     * Reported as a bar click; the activity calls this right after launching the ad action.
     */
    public void closeAd() {
        if (video != null) {
            video.notifyBarClick();
        }
    }


    private void openUrls(Context context, List<String> urls) {
        AdApiClient.trackUrls(context, urls);
    }

    private void openUrlsInView(Context context, List<String> urls, View clickView) {
        AdApiClient.trackUrls(context, urls);
    }


    public static class SingletonHolder {

        private static final ZCRewardVideoHost instance = new ZCRewardVideoHost();

    }
}
