/*
 * Loads a rewarded video through the com.qq.e SDK for a JalvoRixRewardVideo host, after checking
 * that the host is a live Activity with a RewardVideoAdConfiguration. The app and slot ids come
 * from a cached code-id mapping or a mapping request, as in the banner flow. SDK callbacks are
 * forwarded to the host and reported as events tagged with codeId, posId and channel. When the ad
 * loads, the host receives a GDTRewardVideoHandler whose onPlay shows the ad only if it is loaded,
 * not yet shown and not about to expire. rewardVideoAD and adLoaded are the state shared between
 * the load call and that later play request.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;
import com.jalvorix.ad.sdk.log.AdEventLogger;
import com.jalvorix.ad.sdk.third.wina.AbstractRewardChannel;
import com.jalvorix.ad.sdk.util.AdConstants;
import com.jalvorix.ad.sdk.util.ZCLogger;

/**
 * Rewarded video channel whose entry point is loadRewardVideo().
 */
public class GdtRewardVideoAdapter extends AbstractRewardChannel {

    /**
     * Log tag that ZCLogger uses for every message from this class.
     */
    static final String TAG = "c";

    /**
     * Replaced on every load. The play handler reads this field rather than a captured copy, so it
     * always acts on the latest ad.
     */
    RewardVideoAD rewardVideoAD;
    /**
     * Becomes true in onADLoad and is reset to false just before each loadAD(). A play request
     * made while a new load is still running is therefore refused.
     */
    boolean adLoaded = false;

    /**
     * Each precondition failure is reported with code 0, and the checks run in this order: null
     * context, non-Activity host, missing configuration, wrong configuration type, destroyed
     * Activity, finishing Activity.
     */
    @Override
    protected void loadRewardVideo(final JalvoRixRewardVideo rewardVideo, final int channel) {
        Context context = rewardVideo.getContext();
        if (context == null) {
            rewardVideo.notifyFailed(channel, 0, "context is null");
            return;
        }

        if (!(rewardVideo.getContext() instanceof Activity)) {
            rewardVideo.notifyFailed(channel, 0, "只支持 Activity 宿主");
            return;
        }

        if (null == rewardVideo.getAdConfiguration()) {
            rewardVideo.notifyFailed(channel, 0, "AdConfiguration is null");
            return;
        }

        // The cast in loadRewardVideoAd depends on this check.
        if (!(rewardVideo.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
            rewardVideo.notifyFailed(channel, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
            return;
        }

        final Activity activity = (Activity) context;
        // Activity.isDestroyed exists only from API 17, so older devices only get the isFinishing
        // check. Both cases log and report the failure with code 0.
        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()){
            ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
            rewardVideo.notifyFailed(channel, 0, "activity is destroyed");
            return;
        }
        if (activity.isFinishing()) {
            ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
            rewardVideo.notifyFailed(channel, 0, "activity is Finishing");
            return;
        }

        AdResponse adResponse = AdApiClient.getCachedResponse(rewardVideo.getContext(), channel, rewardVideo.getAdConfiguration().getCodeId());
        if (null == adResponse || null == adResponse.getChannelConfig() || TextUtils.isEmpty(adResponse.getChannelConfig().getAppId()) || TextUtils.isEmpty(adResponse.getChannelConfig().getSlotId())) {
            // Unlike the banner flow, the mapping request uses the host context rather than the
            // Activity.
            AdApiClient.requestCodeIdMapping(rewardVideo.getContext(), channel, rewardVideo.getAdConfiguration().getCodeId(), new APICallback<AdResponse>() {
                @Override
                public void onResult(AdResponse adResponse) {
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    rewardVideo.notifyFailed(channel, code, errorMsg);
                }

                @Override
                public void onSuccess(String responseJson, AdResponse adResponse) {
                    super.onSuccess(responseJson, adResponse);
                    AdChannelConfig adChannelConfig = adResponse.getChannelConfig();

                    // A mapping response with an empty app id or slot id is reported as a failure
                    // with code 0 and is not cached.
                    if (null == adChannelConfig || TextUtils.isEmpty(adChannelConfig.getAppId()) || TextUtils.isEmpty(adChannelConfig.getSlotId())) {
                        rewardVideo.notifyFailed(channel, 0, "codeId mapping failed");
                        return;
                    }
                    // Stored under codeId and channel joined as strings, the same key scheme the
                    // banner flow uses.
                    AdApiClient.saveCodeMapping(rewardVideo.getContext(), rewardVideo.getAdConfiguration().getCodeId() + channel, responseJson);

                    loadRewardVideoAd(rewardVideo, channel, adChannelConfig.getAppId(), adChannelConfig.getSlotId(), rewardVideo.getAdConfiguration().getCodeId(), adChannelConfig);
                }
            });
        } else {
            loadRewardVideoAd(rewardVideo, channel, adResponse.getChannelConfig().getAppId(), adResponse.getChannelConfig().getSlotId(), rewardVideo.getAdConfiguration().getCodeId(), adResponse.getChannelConfig());
        }
    }

    /**
     * Creates a fresh RewardVideoAD whose listener passes each SDK callback to the host and
     * reports it as an event. Any Exception or Error is reported as a failure with code 0 and
     * logged.
     */
    private void loadRewardVideoAd(
            final JalvoRixRewardVideo rewardVideo,
            final int channel,
            String appId,
            final String posId,
            final String codeId,
            AdChannelConfig adConfig) {
        try {
            Context context = rewardVideo.getContext();
            final long startTime = System.currentTimeMillis();
            // All event reports share this configuration, which is captured once per load.
            final RewardVideoAdConfiguration rewardVideoAdConfiguration = (RewardVideoAdConfiguration) rewardVideo.getAdConfiguration();
            rewardVideoAD = new RewardVideoAD(context,
                    appId,
                    posId,
                    new RewardVideoADListener() {

                        @Override
                        public void onADShow() {
                        }

                        @Override
                        public void onADExpose() {
                            // The host is notified first, then an exposure is logged through
                            // AdEventLogger.
                            rewardVideo.notifyExpose();
                            new AdEventLogger(rewardVideo.getContext(), codeId, posId, channel).reportExposure();
                        }

                        @Override
                        public void onReward() {
                            rewardVideo.notifyRewardVerify(true);
                            // The reward event is reported as verified (true), with 0 and an empty
                            // string as the extra reward values.
                            AdApiClient.reportEventWithReward(rewardVideo.getContext(), AdConstants.EVENT_REWARD, codeId, posId, channel, rewardVideoAdConfiguration, true, 0, "");
                        }

                        @Override
                        public void onADClick() {
                            rewardVideo.notifyBarClick();
                            //点击上报
                            new AdEventLogger(rewardVideo.getContext(), codeId, posId, channel).reportClick();
                        }

                        @Override
                        public void onVideoComplete() {
                            rewardVideo.notifyVideoComplete();
                            AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_VIDEO_COMPLETE, codeId, posId, channel, rewardVideoAdConfiguration);
                        }

                        @Override
                        public void onADClose() {
                            rewardVideo.notifyVideoClose();
                            AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_AD_CLOSE, codeId, posId, channel, rewardVideoAdConfiguration);
                        }

                        @Override
                        public void onADLoad() {
                            // Set before the handler is given to the host, so an onPlay call made
                            // right away finds the ad ready.
                            adLoaded = true;
                            rewardVideo.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, "1", 1, posId, startTime, 0));

                            // A new handler is created for each successful load, and showing
                            // happens only when the host calls its onPlay.
                            GDTRewardVideoHandler rewardVideoHandler = new GDTRewardVideoHandler();
                            rewardVideoHandler.setVideoListener(new GDTRewardVideoHandler.GDTVideoListener() {
                                @Override
                                public void onPlay() {
                                    // There are three outcomes: show, fail as expired, or fail as
                                    // already shown. Each failure also reports EVENT_ERROR, except
                                    // the not-loaded case, which uses the two-argument
                                    // notifyFailed.
                                    if (adLoaded && rewardVideoAD != null) {
                                        if (!rewardVideoAD.hasShown()){
                                            // Leaves a 1000 ms margin before expiry on the
                                            // elapsedRealtime clock. For example, with an expiry
                                            // of 50000 the ad is shown at 48999 and refused from
                                            // 49000.
                                            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - 1000)) {
                                                AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_SHOW, codeId, posId, channel, rewardVideoAdConfiguration);
                                                // EVENT_SHOW is reported before showAD() is called,
                                                // so it is logged even if showing then fails.
                                                rewardVideoAD.showAD();
                                            } else {
                                                rewardVideo.notifyFailed(channel, 0, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                                                AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_ERROR, codeId, posId, channel, rewardVideoAdConfiguration);
                                            }
                                        } else {
                                            rewardVideo.notifyFailed(channel, 0, "此条广告已经展示过，请再次请求广告后进行广告展示！");
                                            AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_ERROR, codeId, posId, channel, rewardVideoAdConfiguration);
                                        }
                                    } else {
                                        rewardVideo.notifyFailed(0, "成功加载广告后再进行广告展示！");
                                    }
                                }
                            });
                            // The host receives the handler first. Channel results (status -2) and
                            // then EVENT_LOAD_SUCCESS are reported after that.
                            rewardVideo.notifyLoad(rewardVideoHandler);
                            AdApiClient.reportChannelResults(rewardVideo.getContext(), codeId, -2, rewardVideo.getChannelResultMap());
                            AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_LOAD_SUCCESS, codeId, posId, channel, rewardVideoAdConfiguration);
                        }

                        @Override
                        public void onError(AdError error) {
                            int errorCode = error.getErrorCode();
                            ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + error.getErrorMsg());
                            // The result code is "channel_errorCode" for positive codes, e.g.
                            // channel 2 and code 6000 give "2_6000", and otherwise "-1". It is
                            // recorded before the host is told.
                            rewardVideo.addChannelResult(String.valueOf(channel), AdApiClient.buildChannelResult(channel, errorCode > 0 ? channel + "_" + errorCode : "-1", 0, posId, startTime, 0));
                            rewardVideo.notifyFailed(channel, errorCode, error.getErrorMsg());
                            AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_ERROR, codeId, posId, channel, rewardVideoAdConfiguration);
                        }

                        @Override
                        public void onVideoCached() {
                            rewardVideo.notifyVideoCached();
                            AdApiClient.reportEvent(rewardVideo.getContext(), AdConstants.EVENT_VIDEO_CACHED, codeId, posId, channel, rewardVideoAdConfiguration);
                        }
                    },
                    !rewardVideoAdConfiguration.isVideoMuted());
            // Cleared before loading so that play requests on the new instance fail until its
            // onADLoad runs.
            adLoaded = false;
            rewardVideoAD.loadAD();
        } catch (Exception e) {
            e.printStackTrace();
            rewardVideo.notifyFailed(channel, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        } catch (Error e) {
            e.printStackTrace();
            // For Errors the class name is added to the message, e.g. "msg:NoClassDefFoundError",
            // so the host can tell them apart from ordinary exceptions.
            rewardVideo.notifyFailed(channel, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

}
