/*
 * Reward video channel for native media. handleNativeMedia checks that the host is a live Activity
 * with a RewardVideoAdConfiguration, then loads an AdRequest for the requested channel and code
 * id. On load it records and reports a success channel result and hands a
 * WiNaRewardVideoController to media.notifyLoad. The host then drives that controller to show,
 * pause, resume or close the video. showVideo puts a new player alone in the container, and on
 * completion it swaps in a RewardVideoView end card after 100 ms. Setup failures are reported with
 * code 0, and load failures carry the request's own code.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.ZCMediaHost;
import com.jalvorix.ad.sdk.JalvoRixInsideVideoPlayer;
import com.jalvorix.ad.sdk.JalvoRixNativeMedia;
import com.jalvorix.ad.sdk.JalvoRixNativeMediaActivity;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.third.NativeMediaHandler;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.AdActionLauncher;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * Loads a reward video through AdRequest, then either plays it inline in the host's container or
 * hands it to JalvoRixNativeMediaActivity. The videoPlayer and videoEnded fields are shared by
 * every callback below, and each showVideo call replaces videoPlayer.
 */
public class RewardVideoChannel extends NativeMediaHandler {

    /**
     * Log tag used by every ZCLogger call in this class.
     */
    static final String TAG = "y";

    /**
     * Player built by the latest showVideo call, and null until the first one. The close, pause
     * and resume callbacks read it. It is released on close, or after completion when the ad has a
     * video URL.
     */
    JalvoRixInsideVideoPlayer videoPlayer;
    /**
     * Set true by onVideoCompleted, only for a non-null ad, and false by onVideoStart. While it is
     * true, pause and resume do nothing and the close callback skips reportComplete.
     */
    boolean videoEnded = false;

    /**
     * Each precondition failure calls notifyFailed with code 0 and returns before any request is
     * made. Success is only signalled later, from the load listener.
     */
    @Override
    protected void handleNativeMedia(final JalvoRixNativeMedia media, final int channel) {
        try {
            final Context context = media.getContext();
            // Captured before the checks, so the channel results built in both listener callbacks
            // measure time from the start of handling.
            final long startTime = System.currentTimeMillis();
            if (context == null) {
                media.notifyFailed(channel, 0, "context is null");
                return;
            }

            // The Activity cast and the isDestroyed and isFinishing checks below need an Activity,
            // so an application context fails here.
            if (!(context instanceof Activity)) {
                media.notifyFailed(channel, 0, "只支持 Activity 宿主");
                return;
            }

            if (media.getAdConfiguration() == null) {
                media.notifyFailed(channel, 0, "AdConfiguration is null");
                return;
            }

            // showVideo later casts the configuration to RewardVideoAdConfiguration, so other
            // types are rejected here.
            if (!(media.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
                media.notifyFailed(channel, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
                return;
            }

            final Activity activity = ((Activity) context);
            // isDestroyed only exists from API 17, so older devices get only the isFinishing
            // check. Both cases log and report the failure with code 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                    media.notifyFailed(channel, 0, "activity is destroyed");
                    return;
                }
            }
            if (activity.isFinishing()) {
                ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
                media.notifyFailed(channel, 0, "activity is Finishing");
                return;
            }
            // The request is keyed by the requested channel and the configured code id. Results
            // arrive only through the listener set next, once load() runs.
            AdRequest request = new AdRequest(media.getContext(), channel, media.getAdConfiguration().getCodeId());
            request.setLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoaded(final RewardVideoAd ad) {

                    // The load callback comes later, so the Activity is checked again. Unlike the
                    // earlier checks, a dead Activity here only logs and returns, so neither
                    // notifyLoad nor notifyFailed is called.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (activity.isDestroyed()) {
                            ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                            return;
                        }
                    }
                    if (activity.isFinishing()) {
                        ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
                        return;
                    }
                    // Registers this media with the shared host before notifyLoad hands the
                    // controller out.
                    ZCMediaHost.getInstance().setNativeMedia(media);
                    AdApiClient.saveLoadTime(media.getContext(), media.getAdConfiguration().getCodeId(), System.currentTimeMillis());
                    // The controller reaches the host through notifyLoad. Its listener methods
                    // below are what the host calls to show, close, pause or resume the video.
                    WiNaRewardVideoController rewardVideoListener = new WiNaRewardVideoController();
                    rewardVideoListener.setRewardVideoListener(new WiNaRewardVideoController.WiNaRewardVideoListener() {
                        @Override
                        public void onAdLoaded() {
                            ZCLogger.i(TAG, "onWiNaRewardVideoADLoad()接口回调！！！");
                            // With a container the video plays inline. Without one, the ad goes in
                            // an Intent extra under key_data_rewardVideo to the full-screen
                            // activity, started from the media's context.
                            ViewGroup adContainer = media.getAdContainer();
                            if (adContainer != null) {
                                showVideo(media, channel, adContainer, ad);
                            } else {
                                Intent intent = new Intent(media.getContext(), JalvoRixNativeMediaActivity.class);
                                intent.putExtra("key_data_rewardVideo", ad);
                                media.getContext().startActivity(intent);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            try {
                                // The player is released first, whether or not a container exists.
                                if (videoPlayer != null) {
                                    videoPlayer.release();
                                }

                                ViewGroup adContainer = media.getAdContainer();
                                // The first child shows which stage was closed. A RewardVideoView
                                // means the end card after completion. A JalvoRixInsideVideoPlayer
                                // means playback was closed, and it is reported only if the video
                                // had not ended.
                                if (adContainer != null && adContainer.getChildCount() > 0) {
                                    if (adContainer.getChildAt(0) instanceof RewardVideoView) {
                                        ZCMediaHost.getInstance().reportShow(context, ad);
                                    } else if (adContainer.getChildAt(0) instanceof JalvoRixInsideVideoPlayer) {
                                        // 未完成观看
                                        if (!videoEnded) {
                                            ZCMediaHost.getInstance().reportComplete(context, ad);
                                        }
                                    }
                                    // Clearing the container drops the player or end card, so a
                                    // later showVideo starts from an empty container.
                                    adContainer.removeAllViews();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void resumeVideo() {
                            // After completion the player may already be released and replaced by
                            // the end card, so resume and pause are ignored.
                            if (videoEnded) {
                                return;
                            }
                            if (videoPlayer != null) {
                                videoPlayer.resume();
                            }
                        }

                        @Override
                        public void pauseVideo() {
                            if (videoEnded) {
                                return;
                            }
                            if (videoPlayer != null) {
                                videoPlayer.pause();
                            }
                        }
                    });

                    // Channel 3 is keyed by the ad's own channel id. For example, channel 3 with
                    // ad.getChannelType() 7 stores the result under "7". A null ad keeps the
                    // requested channel.
                    int realChannel = (ad != null && channel == 3) ? ad.getChannelType() : channel;

                    // The success result has status "1", flag 1 and the captured startTime, and is
                    // stored under realChannel. The whole accumulated result map is then reported
                    // for this code id with -2.
                    media.addChannelResult(String.valueOf(realChannel),
                            AdApiClient.buildChannelResult(realChannel,
                                    "1",
                                    1,
                                    "0",
                                    startTime,
                                    0));

                    AdApiClient.reportChannelResults(media.getContext(),
                            media.getAdConfiguration().getCodeId(),
                            -2,
                            media.getChannelResultMap());

                    // The host is told of the load only after the results are recorded and
                    // reported.
                    media.notifyLoad(rewardVideoListener);
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    ZCLogger.e(TAG, "ErrorCode:" + code + "--ErrorMsg:" + msg);
                    // The failure result is stored under the requested channel. Its code string is
                    // channel_code when code is positive, otherwise "-1". For example, channel 2
                    // with code 40 gives "2_40", and code 0 gives "-1".
                    media.addChannelResult(String.valueOf(channel),
                            AdApiClient.buildChannelResult(channel,
                                    (code > 0 ? (channel + "_" + code) : "-1"),
                                    0,
                                    "0",
                                    startTime,
                                    0));

                    media.notifyFailed(channel, code, msg);
                }
            });
            // Called after the listener is attached, so both outcomes have a handler.
            request.load();
        } catch (Exception e) {
            // Any exception from the checks or the request setup is logged and reported as a
            // failure with code 0 and the exception message, which may be null.
            e.printStackTrace();
            ZCLogger.e(TAG, "ErrorMsg:" + e.getMessage());
            media.notifyFailed(channel, 0, e.getMessage());
        }

    }

    /**
     * Replaces videoPlayer with a new player and wires its callbacks. It sets the player up with
     * the ad and the configuration's mute flag, then makes it the container's only child. It is
     * called from the controller's onAdLoaded when a container exists.
     */
    final void showVideo(JalvoRixNativeMedia media, int channel, final ViewGroup adContainer, final RewardVideoAd ad) {
        final Context context = media.getContext();
        // handleNativeMedia already checked this type, so the cast succeeds for media that passed
        // through it.
        RewardVideoAdConfiguration videoAdConfiguration = (RewardVideoAdConfiguration) media.getAdConfiguration();

        videoPlayer = new JalvoRixInsideVideoPlayer(context);
        videoPlayer.setOnVideoListener(new JalvoRixInsideVideoPlayer.OnVideoListener() {
            @Override
            public void onVideoError(String errMsg) {
                ZCLogger.e(TAG, "onVideoError->errMsg:" + errMsg);
                ZCMediaHost.getInstance().notifyVideoError(context, ad, errMsg);
            }

            @Override
            public void onVideoCompleted() {
                // With a null ad, completion does nothing: videoEnded stays false and no end card
                // appears.
                if (ad != null) {
                    videoEnded = true;
                    // After 100 ms on the UI thread, play is always reported. Only when the ad has
                    // a video URL is the player released and replaced by a full-size
                    // RewardVideoView.
                    UIThread.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZCMediaHost mediaHost = ZCMediaHost.getInstance();

                            mediaHost.reportPlay(context, ad);

                            // A null or empty video URL leaves the finished player in the
                            // container. onAdClosed then finds a JalvoRixInsideVideoPlayer as the
                            // first child instead of the end card.
                            if (TextUtils.isEmpty(ad.getVideoUrl())) {
                                return;
                            }

                            if (videoPlayer != null) {
                                videoPlayer.release();
                            }

                            RewardVideoView rewardVideoView = new RewardVideoView(context);
                            adContainer.removeAllViews();
                            adContainer.addView(rewardVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            rewardVideoView.setRewardVideo(ad);
                        }
                    }, 100);
                }
            }

            @Override
            public void onVideoStart() {
                // Resetting the flag on each start lets pause and resume work again after a
                // restart.
                videoEnded = false;
                ZCMediaHost.getInstance().reportResume(context, ad);
            }

            @Override
            public void onVideoClick(int type) {
                // Clicks without an ad are ignored.
                if (ad == null) {
                    return;
                }
                // 落地页
                if (type == 1) {
                    // Type 1 builds a launch intent from the click URL and deep link, with an
                    // empty string between them. It starts that intent, then reports stop.
                    Intent clickIntent = AdActionLauncher.createIntent(context, ad.getClickUrl(), "", ad.getDeepLinkUrl());
                    context.startActivity(clickIntent);
                    ZCMediaHost.getInstance().reportStop(context, ad);
                } else {
                    // Any other type opens the app if its package is installed and reports stop
                    // and then reward. Otherwise the download service gets the ad with the
                    // key_zc_video_click flag set, and nothing is reported here.
                    if (ActivityUtils.isAppInstalled(context, ad.getPackageName())) {
                        ActivityUtils.openApp(context, ad.getPackageName());
                        ZCMediaHost.getInstance().reportStop(context, ad);
                        ZCMediaHost.getInstance().reportReward(context, ad);
                    } else {
                        Intent intent = new Intent(context, JalvoRixRewardVideoDownloadService.class);
                        intent.putExtra("key_data_rewardVideo", ad);
                        intent.putExtra("key_zc_video_click", true);
                        context.startService(intent);
                    }
                }
            }
        });

        // The player is set up before it is attached. removeAllViews makes it child 0, which
        // onAdClosed reads to tell playback from the end card.
        videoPlayer.setup(ad, videoAdConfiguration.isVideoMuted());
        adContainer.removeAllViews();
        adContainer.addView(videoPlayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
