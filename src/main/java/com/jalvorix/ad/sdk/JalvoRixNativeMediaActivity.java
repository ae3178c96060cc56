/*
 * Full-screen player for a reward video ad. onCreate refuses to rebuild from saved state, reads
 * the RewardVideoAd from the intent and checks that the shared native media host carries a
 * RewardVideoAdConfiguration. It then picks the orientation and starts JalvoRixVideoPlayer with
 * itself as listener. The player's callbacks drive the rest: clicks open the landing page or app
 * or start a download, and the video's end reports play and moves to JalvoRixMediaGroundActivity
 * when the ad has HTML. Errors close the screen. isNoHtmlVideoComplete keeps pause and resume away
 * from the player once the video has ended.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.service.JalvoRixRewardVideoDownloadService;
import com.jalvorix.ad.sdk.util.ActivityUtils;
import com.jalvorix.ad.sdk.util.AdActionLauncher;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class JalvoRixNativeMediaActivity extends Activity implements JalvoRixVideoPlayer.OnVideoListener {

    private static final String TAG = JalvoRixNativeMediaActivity.class.getSimpleName();
    private JalvoRixVideoPlayer mJalvoRixVideoPlayer;
    private RewardVideoAd rewardVideo;
    /**
     * Set true in onVideoEnd and false in onVideoStart; read by onPause and onResume.
     */
    private boolean isNoHtmlVideoComplete = false;//视频是否已播放完

    /**
     * 1 requests landscape and 2 portrait; any other value leaves the orientation unchanged. It is
     * only called with values above 0.
     */
    private void setOrientation(int orientation) {
        switch (orientation) {
            case 1: {  //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case 2: {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
            default:
        }
    }


    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZCLogger.i(TAG, "onConfigurationChanged->" + newConfig.orientation);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ZCLogger.i(TAG, "onCreat()->savedInstanceState:" + savedInstanceState);
        // A non-null bundle means the activity is being recreated, so it closes instead of
        // replaying the video. onSaveInstanceState always writes at least one entry into the
        // bundle.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.zc_activity_native_media);
        mJalvoRixVideoPlayer = findViewById(R.id.nvp_video_player);
        rewardVideo = (RewardVideoAd) getIntent().getSerializableExtra("key_data_rewardVideo");

        JalvoRixNativeMedia media = ZCMediaHost.getInstance().getNativeMedia();
        if (media == null || media.getAdConfiguration() == null) {
            finish();
            return;
        }
        if (!(media.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {
            media.notifyFailed(0, "please AdConfiguration replace of RewardVideoAdConfiguration");
            finish();
            return;
        }
        RewardVideoAdConfiguration configuration = (RewardVideoAdConfiguration) media.getAdConfiguration();
        // Precedence: auto-switch follows the sensor. Otherwise a configured orientation above 0
        // wins. Otherwise the video's shape decides: 720x1280 is taller than wide and gives
        // portrait, while a square 720x720 gives landscape because the comparison is strict.
        if (configuration.isAutoSwitchScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            int orientation = configuration.getVideoOrientation();
            if (orientation > 0) {
                setOrientation(orientation);
            } else {
                if (rewardVideo.getVideoWidth() < rewardVideo.getVideoHeight()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }
        mJalvoRixVideoPlayer.setOnVideoListener(this);
        mJalvoRixVideoPlayer.play(rewardVideo, configuration.isVideoMuted());
    }

    @Override
    protected void onDestroy() {
        // reportComplete runs on every destroy, including after an error or app launch. It also
        // runs when onCreate finished before reading the ad, in which case rewardVideo is null.
        super.onDestroy();
        ZCLogger.i(TAG, "onDestroy");
        ZCMediaHost.getInstance().reportComplete(this, rewardVideo);
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once the video has ended the player is no longer paused or resumed, whether or not an
        // end page follows.
        if (isNoHtmlVideoComplete) {
            return;
        }
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNoHtmlVideoComplete) {
            return;
        }
        if (mJalvoRixVideoPlayer != null) {
            mJalvoRixVideoPlayer.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("text", "text");
        super.onSaveInstanceState(outState);
    }


    /**
     * clickAreaType 1 opens the click URL or deep link through AdActionLauncher and reports stop.
     * Any other value is treated as a download click: an installed app is opened, stop and reward
     * are reported and the screen closes. Otherwise the download service starts with
     * key_zc_video_click true.
     */
    @Override
    public void onVideoClick(int clickAreaType) {
        if (rewardVideo == null) {
            return;
        }
        if (clickAreaType == 1) {
            startActivity(AdActionLauncher.createIntent(this, rewardVideo.getClickUrl(), "", rewardVideo.getDeepLinkUrl()));
            ZCMediaHost.getInstance().reportStop(this, rewardVideo);
        } else {
            //判断是否安装了app，已安装则直接打开，否则启动下载服务
            if (ActivityUtils.isAppInstalled(this, rewardVideo.getPackageName())) {
                ActivityUtils.openApp(this, rewardVideo.getPackageName());
                ZCMediaHost.getInstance().reportStop(this, rewardVideo);
                ZCMediaHost.getInstance().reportReward(this, rewardVideo);
                finish();
            } else {
                Intent service = new Intent(this, JalvoRixRewardVideoDownloadService.class);
                service.putExtra("key_data_rewardVideo", rewardVideo);
                service.putExtra("key_zc_video_click", true);
                startService(service);
            }
        }
    }

    /**
     * Marks completion at once so pause and resume stop reaching the player. After 100 ms on
     * UIThread it reports play and, only when the ad has HTML, opens the end page with the same ad
     * and finishes. Without HTML this screen stays open.
     */
    @Override
    public void onVideoEnd() {
        if (rewardVideo == null) {
            return;
        }
        isNoHtmlVideoComplete = true;
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ZCMediaHost.getInstance().reportPlay(JalvoRixNativeMediaActivity.this, rewardVideo);
                if (!TextUtils.isEmpty(rewardVideo.getHtml())) {
                    Intent intent = new Intent(JalvoRixNativeMediaActivity.this, JalvoRixMediaGroundActivity.class);
                    intent.putExtra("zc_web_video_entity", rewardVideo);
                    startActivity(intent);
                    finish();
                }
            }
        }, 100L);
    }

    /**
     * The error goes to the host before closing; onDestroy then still reports completion.
     */
    @Override
    public void onVideoError(String errMsg) {
        ZCLogger.e(TAG, "onVideoError->errMsg:" + errMsg);
        ZCMediaHost.getInstance().notifyVideoError(this, rewardVideo, errMsg);
        finish();
    }

    /**
     * A start or restart clears the completion flag so pause and resume reach the player again,
     * then reports resume.
     */
    @Override
    public void onVideoStart() {
        isNoHtmlVideoComplete = false;
        ZCMediaHost.getInstance().reportResume(this, rewardVideo);
    }
}
