/*
 * Sends a reward video's tracker URLs for each playback and download event, and passes some of
 * these events to the single registered JalvoRixNativeMedia. One shared instance lives in
 * SingletonHolder. reportPlay, reportClick, reportStop, reportResume and notifyVideoError do
 * nothing until setNativeMedia has supplied a host. The other report methods need only a non-null
 * video. The onDownload and onInstalled methods map download-service steps onto these reports and
 * onto DownloadCallbackManager, keyed by the video's package name.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;

import java.util.List;

public class ZCMediaHost {
    /**
     * This field is shared by every caller of the singleton. Each setNativeMedia call replaces it,
     * and null is accepted.
     */
    private JalvoRixNativeMedia nativeMedia;

    public static ZCMediaHost getInstance() {
        return SingletonHolder.instance;
    }

    public JalvoRixNativeMedia getNativeMedia() {
        return nativeMedia;
    }

    /**
     * Calls notifyVideoEnd on the host, then sends the play trackers. Nothing happens if the host
     * or the video is null.
     */
    public void reportPlay(Context context, RewardVideoAd video) {
        if (null != nativeMedia && null != video) {
            nativeMedia.notifyVideoEnd();
            sendTrackers(context, video.getPlayTrackers());
        }
    }

    public void reportClick(Context context, RewardVideoAd video) {
        if (null != nativeMedia && null != video) {
            sendTrackers(context, video.getClickTrackers());
        }
    }

    public void reportComplete(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getCompleteTrackers());
        }
    }

    public void reportSkip(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getSkipTrackers());
        }
    }

    public void reportClose(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getCloseTrackers());
        }
    }

    public void reportReward(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getRewardTrackers());
        }
    }

    public void reportError(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getErrorTrackers());
        }
    }

    public void reportShow(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getShowTrackers());
        }
    }

    public void reportDeepLink(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getDeepLinkTrackers());
        }
    }

    /**
     * Calls notifyDownloadClick on the host before sending the stop trackers. onVideoClick routes
     * here, so a click on the video reaches the host this way.
     */
    public void reportStop(Context context, RewardVideoAd video) {
        if (null != nativeMedia && null != video) {
            nativeMedia.notifyDownloadClick();
            sendTrackers(context, video.getStopTrackers());
        }
    }

    private ZCMediaHost() {
    }

    public void setNativeMedia(JalvoRixNativeMedia nativeMedia) {
        this.nativeMedia = nativeMedia;
    }

    public void reportResume(Context context, RewardVideoAd video) {
        if (null != nativeMedia && null != video) {
            nativeMedia.notifyVideoStart();
            sendTrackers(context, video.getResumeTrackers());
        }
    }

    public void reportEvent(Context context, RewardVideoAd video) {
        if (null != video) {
            sendTrackers(context, video.getEventTrackers());
        }
    }

    /**
     * Passes 0 as the code together with errMsg. The context is not used, and no trackers are
     * sent.
     */
    public void notifyVideoError(Context context, RewardVideoAd videoAd, String errMsg) {
        if (null != nativeMedia && null != videoAd) {
            nativeMedia.notifyFailed(0, errMsg);
        }
    }

    /**
     * The download service's steps for an ad's app: trackers go out, the host hears of a click
     * from the video, and the screens showing the ad hear how the download goes.
     */
    public void onDownloadRequested(Context context, RewardVideoAd video) {
        reportClick(context, video);
    }

    public void onVideoClick(Context context, RewardVideoAd video) {
        reportStop(context, video);
    }

    /**
     * Unlike the report methods, the download steps read video.getPackageName() directly, so video
     * must not be null here. A null video would throw after the trackers step, before any screen
     * is notified.
     */
    public void onDownloadStarted(Context context, RewardVideoAd video) {
        reportEvent(context, video);
        DownloadCallbackManager.getInstance().notifyDownloading(video.getPackageName());
    }

    public void onDownloadCompleted(Context context, RewardVideoAd video) {
        DownloadCallbackManager.getInstance().notifyDownloadComplete(video.getPackageName());
    }

    public void onDownloadFailed(Context context, RewardVideoAd video, String msg) {
        reportError(context, video);
        DownloadCallbackManager.getInstance().notifyDownloadException(video.getPackageName());
    }

    /**
     * A finished install sends the reward trackers.
     */
    public void onInstalled(Context context, RewardVideoAd video) {
        reportReward(context, video);
    }

    /**
     * Every report passes through here, so the whole tracker list goes to AdApiClient.trackUrls in
     * one call.
     */
    private void sendTrackers(Context context, List<String> trackers) {
        AdApiClient.trackUrls(context, trackers);
    }

    /**
     * The instance is created when this holder class is first used, on the first getInstance call.
     * Class initialization on the JVM guarantees a single instance, even across threads.
     */
    public static class SingletonHolder {
        private final static ZCMediaHost instance = new ZCMediaHost();
    }
}
