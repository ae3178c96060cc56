/*
 * Bridges the Toutiao app-download callbacks to the host's JalvoRixAppDownloadListener and reports
 * each status as a DOWNLOAD_STATUS_EVENT through AdApiClient. Every callback does nothing at all,
 * neither forwarding nor reporting, when the host listener is null. The report arguments (context,
 * codeId, slotCodeId, requestId, config) all come from the RewardVideoLoadListener reached through
 * playbackListener. The once-only flags live on the shared ToutiaoRewardVideoLoader, so they cover
 * every listener that loader creates, and only the pause path clears one of them.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.util.AdConstants;

/**
 * APP下载状态监听器回调
 */
class AppDownloadStatusListener implements TTAppDownloadListener {
    /**
     * Gives access to the load listener and, through it, to the loader whose flags gate repeated
     * reports.
     */
    final VideoPlaybackListener playbackListener;
    /**
     * Host callback; it may be null, and then every method here is a no-op.
     */
    final JalvoRixAppDownloadListener downloadListener;

    AppDownloadStatusListener(VideoPlaybackListener playbackListener, JalvoRixAppDownloadListener downloadListener) {
        this.playbackListener = playbackListener;
        this.downloadListener = downloadListener;
    }

    /**
     * 下载中
     *
     * @param totalBytes      下载总大小
     * @param currBytes       当前下载的大小
     * @param fileName        文件名
     * @param appName         app的名字
     */
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // The host hears about every progress tick, but the status is reported only while
        // downloadActiveReported is false, so a stream of progress calls yields one report until a
        // pause clears the flag.
        if (downloadListener != null) {
            downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            if (!playbackListener.loadListener.loader.downloadActiveReported) {
                playbackListener.loadListener.loader.downloadActiveReported = true;
                AdApiClient.reportEventWithStatus(playbackListener.loadListener.video.getContext(), AdConstants.DOWNLOAD_STATUS_EVENT, playbackListener.loadListener.codeId, playbackListener.loadListener.slotCodeId, playbackListener.loadListener.requestId, playbackListener.loadListener.config, AdConstants.DOWNLOAD_ACTIVE_STATUS);
            }
        }
    }

    /**
     * 下载失败
     *
     * @param totalBytes      下载总大小
     * @param currBytes       当前下载的大小
     * @param fileName        文件名
     * @param appName         app的名字
     */
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // Failures are forwarded and reported on every call, with no once-only flag.
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            AdApiClient.reportEventWithStatus(playbackListener.loadListener.video.getContext(), AdConstants.DOWNLOAD_STATUS_EVENT, playbackListener.loadListener.codeId, playbackListener.loadListener.slotCodeId, playbackListener.loadListener.requestId, playbackListener.loadListener.config, AdConstants.DOWNLOAD_FAILED_STATUS);
        }
    }

    /**
     * 下载完成
     *
     * @param totalBytes 下载总大小
     * @param fileName   文件名
     * @param appName    app的名字
     */
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished(totalBytes, fileName, appName);
            // Nothing here clears downloadFinishedReported, so a second finish callback is still
            // forwarded to the host but is not reported again.
            if (!playbackListener.loadListener.loader.downloadFinishedReported) {
                playbackListener.loadListener.loader.downloadFinishedReported = true;
                AdApiClient.reportEventWithStatus(playbackListener.loadListener.video.getContext(), AdConstants.DOWNLOAD_STATUS_EVENT, playbackListener.loadListener.codeId, playbackListener.loadListener.slotCodeId, playbackListener.loadListener.requestId, playbackListener.loadListener.config, AdConstants.DOWNLOAD_FINISHED_STATUS);
            }
        }
    }

    /**
     * 安装完成
     *
     * @param fileName 文件名字
     * @param appName  app的名字
     */
    public void onInstalled(String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.onInstalled(fileName, appName);
            // Installed, like failed, is reported each time it is called.
            AdApiClient.reportEventWithStatus(playbackListener.loadListener.video.getContext(), AdConstants.DOWNLOAD_STATUS_EVENT, playbackListener.loadListener.codeId, playbackListener.loadListener.slotCodeId, playbackListener.loadListener.requestId, playbackListener.loadListener.config, AdConstants.INSTALLED_STATUS);
        }
    }

    /**
     * 下载暂停时的回调
     */
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (downloadListener != null) {
            downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            // A pause is reported only after an active report, and clearing the flag lets the next
            // onDownloadActive report again; e.g. active, active, pause, active gives the reports
            // active, paused, active.
            if (playbackListener.loadListener.loader.downloadActiveReported) {
                playbackListener.loadListener.loader.downloadActiveReported = false;
                AdApiClient.reportEventWithStatus(playbackListener.loadListener.video.getContext(), AdConstants.DOWNLOAD_STATUS_EVENT, playbackListener.loadListener.codeId, playbackListener.loadListener.slotCodeId, playbackListener.loadListener.requestId, playbackListener.loadListener.config, AdConstants.DOWNLOAD_PAUSED_STATUS);
            }
        }
    }

    /**
     * 空闲状态，只通知和上报一次
     */
    public void onIdle() {
        if (downloadListener != null) {
            // Unlike the other callbacks, the host's onIdle call is also inside the once-only
            // check, so a repeated idle call neither notifies the host nor reports.
            if (!playbackListener.loadListener.loader.idleReported) {
                playbackListener.loadListener.loader.idleReported = true;
                downloadListener.onIdle();
                AdApiClient.reportEventWithStatus(playbackListener.loadListener.video.getContext(), AdConstants.DOWNLOAD_STATUS_EVENT, playbackListener.loadListener.codeId, playbackListener.loadListener.slotCodeId, playbackListener.loadListener.requestId, playbackListener.loadListener.config, AdConstants.DOWNLOAD_IDLE_STATUS);
            }
        }
    }
}
