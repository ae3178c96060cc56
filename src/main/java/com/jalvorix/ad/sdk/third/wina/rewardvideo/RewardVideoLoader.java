/*
 * Loads a reward video ad for a JalvoRixRewardVideo host and turns a successful load into a
 * playable handler. loadRewardVideo checks the context and configuration, then sends an AdRequest
 * whose listener handles both outcomes. On success it registers the video with ZCRewardVideoHost
 * and records and reports a success channel result. It then hands a WiNaRewardVideoHandler to the
 * host and caches the video file in the background. The handler's onPlayerStart checks expiry and
 * the network, then starts JalvoRixRewardVideoActivity with the ad. The fields loadTime and
 * videoPath carry state from the load and cache callbacks to play time.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.third.wina.AbstractRewardChannel;
import com.jalvorix.ad.sdk.third.wina.AdLoadListener;
import com.jalvorix.ad.sdk.third.wina.AdRequest;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.download.DownloadCallback;
import com.jalvorix.ad.sdk.util.download.VideoCacheManager;

public class RewardVideoLoader extends AbstractRewardChannel {
    static final String TAG = "a";
    /**
     * Wall-clock milliseconds when the last ad finished loading; reset to 0 at each load start and
     * set just before the handler is handed out, so the expiry check at play time measures from
     * load success.
     */
    long loadTime;
    /**
     * Local file of the cached video, written by either cache branch in onAdLoaded; when empty,
     * onPlayerStart falls back to streaming and needs a network.
     */
    String videoPath;

    /**
     * Reports every validation failure through notifyFailed with code 0, but a destroyed or
     * finishing activity only logs and returns, so the caller gets no callback in that case.
     */
    @Override
    protected void loadRewardVideo(final JalvoRixRewardVideo video, final int adType) {
        try {
            final Context context = video.getContext();

            // Taken before validation so the channel result timestamps cover the whole request.
            final long startLoad = System.currentTimeMillis();
            // Checks run in this order (null context, non-Activity context, null configuration,
            // wrong configuration type), and the first that fails ends the call.
            if (context == null) {
                video.notifyFailed(adType, 0, "context is null");
                return;
            } else if (!(video.getContext() instanceof Activity)) {
                video.notifyFailed(adType, 0, "只支持 Activity 宿主");
                return;
            } else if (video.getAdConfiguration() == null) {
                video.notifyFailed(adType, 0, "AdConfiguration is null");
                return;
            } else if (!(video.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
                video.notifyFailed(adType, 0, "please AdConfiguration replace of RewardVideoAdConfiguration");
                return;
            }


            final Activity activity = (Activity) context;


            // Activity.isDestroyed exists only from API 17, so older devices check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                return;
            } else if (activity.isFinishing()) {
                ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
                return;
            }

            final String codeId = video.getAdConfiguration().getCodeId();
            loadTime = 0;

            // The request loads asynchronously and calls back into the listener; nothing happens
            // until load() at the end of the try block.
            AdRequest request = new AdRequest(activity, adType, codeId);
            request.setLoadListener(new AdLoadListener() {
                @Override
                public void onAdLoaded(final RewardVideoAd ad) {
                    // Rechecked because the activity may have been closed while the request was in
                    // flight.
                    if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                        ZCLogger.e(TAG, "ErrorMsg:activity is destroyed");
                        return;
                    } else if (activity.isFinishing()) {
                        ZCLogger.e(TAG, "ErrorMsg:activity is Finishing");
                        return;
                    }

                    // The video is stored in the ZCRewardVideoHost singleton before the handler is
                    // delivered, so one loader run replaces whatever video the host held before.
                    ZCRewardVideoHost.getInstance().setVideo(video);
                    AdApiClient.saveLoadTime(video.getContext(), codeId, System.currentTimeMillis());

                    WiNaRewardVideoHandler handler = new WiNaRewardVideoHandler();

                    handler.setVideoListener(new WiNaRewardVideoHandler.WiNaVideoListener() {
                        @Override
                        public void onPlayerStart() {
                            long validTime = ad.getValidTime();
                            // validTime is compared in seconds, and validTime <= 0 means no
                            // expiry. For example, with validTime 1800 and 1801500 ms elapsed,
                            // 1801500/1000 = 1801 > 1800, so the ad fails as expired. Integer
                            // division truncates, so 1800999 ms still counts as 1800 and passes.
                            if (validTime > 0 && (System.currentTimeMillis() - loadTime) / 1000 > validTime) {
                                video.notifyFailed(adType, 0, "激励视频广告已过期，请再次请求广告后进行广告展示！");
                                return;
                            }

                            // A cached file is preferred. Without one, no network shows a toast
                            // and aborts without a failure callback, and any network type other
                            // than 100 shows a data-usage toast but still plays.
                            if (!TextUtils.isEmpty(videoPath)) {
                                ad.setVideoPath(videoPath);
                            } else if (!ActivityUtils.isNetworkAvailable(activity)) {
                                Toast.makeText(activity, "网络不可用", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (ActivityUtils.getNetworkType(activity) != 100) {
                                Toast.makeText(activity, "注意流量消耗", Toast.LENGTH_SHORT).show();
                            }
                            // adType and codeId are stamped onto the ad object so the player
                            // activity receives them inside the same intent extra.
                            ad.setAdType(adType);
                            ad.setCodeId(codeId);
                            Intent intent = new Intent();
                            intent.setClass(activity, JalvoRixRewardVideoActivity.class);
                            intent.putExtra("key_intent_rewardvideo_advanced", ad);
                            activity.startActivity(intent);
                        }
                    });

                    Context appContext = video.getContext().getApplicationContext();
                    // An empty result means the URL is not cached yet and triggers the download
                    // below.
                    final String cachePath = VideoCacheManager.getInstance(appContext).getCachedPath(appContext, ad.getVideoUrl());
                    loadTime = System.currentTimeMillis();

                    // ad type 3 reports under the ad's own channel type
                    int cacheAdType = adType == 3 ? ad.getChannelType() : adType;
                    // Records a success entry under the key chosen above, then reports the whole
                    // channel result map, including entries other channels added earlier.
                    video.addChannelResult(String.valueOf(cacheAdType),
                            AdApiClient.buildChannelResult(cacheAdType,
                                    "1", 1,
                                    "0", startLoad, 0));
                    AdApiClient.reportChannelResults(activity, codeId, -2, video.getChannelResultMap());

                    // The handler is delivered before caching finishes, so an immediate play may
                    // find videoPath empty and take the network branch in onPlayerStart.
                    video.notifyLoad(handler);

                    // Only onSuccess is overridden, so a failed download leaves videoPath
                    // unchanged and never calls notifyVideoCached.
                    if (TextUtils.isEmpty(cachePath)) {
                        VideoCacheManager.getInstance(appContext).cacheVideo(appContext, ad.getVideoUrl(), new DownloadCallback() {
                            @Override
                            public void onSuccess(String path) {
                                videoPath = path;
                                video.notifyVideoCached();
                                ZCLogger.e(TAG, "video cacheSuccess videoPath--->" + videoPath);
                            }
                        });
                    } else {
                        videoPath = cachePath;
                        video.notifyVideoCached();
                    }
                }

                @Override
                public void onAdFailed(int errorCode, String errorMsg) {
                    ZCLogger.e(TAG, "ErrorCode:" + errorCode + "--ErrorMsg:" + errorMsg);
                    // A positive error code becomes "adType_errorCode" (adType 2 with code 40004
                    // gives "2_40004"), and anything else becomes "-1". The failure entry is added
                    // to the map but not reported here.
                    video.addChannelResult(String.valueOf(adType),
                            AdApiClient.buildChannelResult(adType,
                                    errorCode > 0 ? adType + "_" + errorCode : "-1", 0, "0", startLoad, 0));
                    video.notifyFailed(adType, errorCode, errorMsg);
                }
            });
            request.load();
        } catch (Exception e) {
            e.printStackTrace();
            video.notifyFailed(adType, 0, e.getMessage());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        } catch (Error e) {
            e.printStackTrace();
            video.notifyFailed(adType, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            ZCLogger.e(TAG, "Error--e.getMessage():" + e.getMessage() + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }
}
