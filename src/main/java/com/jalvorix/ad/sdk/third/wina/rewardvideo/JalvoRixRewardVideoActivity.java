/*
 * Plays a full-screen reward video ad and passes its lifecycle events to the shared
 * ZCRewardVideoHost. onCreate reads the ad from the intent and the active JalvoRixRewardVideo from
 * the host. It then registers itself with the player and the download callback manager and starts
 * playback. The player's callbacks report show, reward, error and click through the host, and the
 * isNoHtmlVideoComplete flag, set when playback ends, gates the back key and whether pause and
 * resume reach the player. Download callbacks for the ad's package keep isLoading and the player's
 * button label in step, and onVideoClick reads both to decide what a click does.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.jalvorix.ad.sdk.R;
import com.jalvorix.ad.sdk.RewardVideoAdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.core.model.AdReport;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.api.core.model.callback.ReportModelCallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.util.AdActionLauncher;
import com.jalvorix.ad.sdk.util.UIThread;
import com.jalvorix.ad.sdk.util.ZCLogger;
import com.jalvorix.ad.sdk.util.download.DownloadCallbackManager;
import com.jalvorix.ad.sdk.util.download.VideoCacheManager;
import com.jalvorix.ad.sdk.util.ViewUtils;
import com.jalvorix.ad.sdk.util.AdConstants;

public class JalvoRixRewardVideoActivity extends Activity implements
        JalvoRixRewardVideoPlayer.OnVideoListener, DownloadCallbackManager.OnDownloadListener {

    private static final String TAG = JalvoRixRewardVideoActivity.class.getSimpleName();

    /**
     * Null until onCreate reaches findViewById; onCreate can finish earlier, so later uses check
     * for null.
     */
    private JalvoRixRewardVideoPlayer mJalvoRixVideoPlayer;
    /**
     * Set from the trackTouch callback when the player is touched; stays null until then and is
     * handed as is to AdActionLauncher.handleClick.
     */
    private AdReport reportModel;
    private RewardVideoAd rewardVideo;
    /**
     * Created eagerly and filled by assignAdItem from rewardVideo; the same object goes to the end
     * page intent and to click handling.
     */
    private AdItem ad = new AdItem();

    /**
     * Set true only when playback ends with an ad present; while false the back key is swallowed,
     * and while true onPause and onResume leave the player alone.
     */
    private boolean isNoHtmlVideoComplete = false;
    /**
     * Mirrors download state for this ad's package: true after onDownloading, false after pause,
     * completion or exception; read by onVideoClick.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ZCLogger.i(TAG, "onCreat()->savedInstanceState:" + savedInstanceState);

        // 被系统重建时不恢复播放，直接关闭
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        setContentView(R.layout.zc_activity_reward_video);

        mJalvoRixVideoPlayer = findViewById(R.id.nvp_video_player);

        rewardVideo = (RewardVideoAd) getIntent().getSerializableExtra(
                "key_intent_rewardvideo_advanced");

        // The host must already hold the video before this activity starts; without it or its
        // configuration there is no listener to notify, so the activity just closes.
        JalvoRixRewardVideo jalvoRixRewardVideo = ZCRewardVideoHost.getInstance().getVideo();

        if (jalvoRixRewardVideo == null || jalvoRixRewardVideo.getAdConfiguration() == null) {

            finish();
            return;

        }

        // A configuration of the wrong type is reported as failure code 0 to the video's listener
        // before closing.
        if (!(jalvoRixRewardVideo.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {

            jalvoRixRewardVideo
                    .notifyFailed(0, "please AdConfiguration replace of RewardVideoAdConfiguration");

            finish();
            return;

        }

        assignAdItem();

        RewardVideoAdConfiguration cfg = (RewardVideoAdConfiguration) jalvoRixRewardVideo
                .getAdConfiguration();
        // The listener and download registration are set before start so that early player
        // callbacks reach this activity.
        mJalvoRixVideoPlayer.setOnVideoListener(this);

        DownloadCallbackManager.getInstance().addListener(this);

        mJalvoRixVideoPlayer.start(rewardVideo, cfg.isVideoMuted());
        // The touch tracker delivers the report model that onVideoClick later passes on for click
        // reporting.
        ViewUtils.trackTouch(mJalvoRixVideoPlayer, new ReportModelCallback() {
            @Override
            public void onReportModel(AdReport reportModel) {
                JalvoRixRewardVideoActivity.this.reportModel = reportModel;
            }
        });


    }

    /**
     * Copies the fields that click and end-page handling need from the parsed ad, with extra info
     * always empty; rewardVideo must be non-null here.
     */
    private void assignAdItem() {
        ad.setAdId(rewardVideo.getAdId());
        ad.setType(rewardVideo.getInteractionType());
        ad.setMaterialType(rewardVideo.getMaterialType());
        ad.setPackageName(rewardVideo.getPackageName());
        ad.setExtraInfo("");
        ad.setIconUrl(rewardVideo.getIconUrl());
        ad.setDownloadUrl(rewardVideo.getDownloadUrl());
        ad.setDesc(rewardVideo.getDescription());
        ad.setImageUrl(rewardVideo.getImageUrl());
        ad.setVideoUrl(rewardVideo.getVideoUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZCLogger.i(TAG, "onDestroy");
        ZCRewardVideoHost.getInstance().destroyAd();
        // Unregistering stops the shared download manager from calling into a destroyed activity.
        DownloadCallbackManager.getInstance().removeListener(this);
        // The player is null when onCreate finished early, for example on re-creation.
        if (mJalvoRixVideoPlayer != null)
            mJalvoRixVideoPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isNoHtmlVideoComplete)
            return;
        if (mJalvoRixVideoPlayer != null)
            mJalvoRixVideoPlayer.pause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes an entry into the saved state; on re-creation that bundle comes back to onCreate,
        // which then closes the activity.
        outState.putString("text", "text");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNoHtmlVideoComplete)
            return;
        if (mJalvoRixVideoPlayer != null)
            mJalvoRixVideoPlayer.resume();
    }

    @Override
    public void onVideoEnd() {
        VideoCacheManager.clearCache();
        if (rewardVideo != null) {
            isNoHtmlVideoComplete = true;
            // reportReward runs first, so completion and reward are reported before any end page
            // opens. With no end page URL the activity stays open, and the back key, now enabled,
            // closes it.
            UIThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ZCRewardVideoHost.getInstance().reportReward(JalvoRixRewardVideoActivity.this, rewardVideo);
                    if (!TextUtils.isEmpty(rewardVideo.getEndPageUrl())) {
                        JalvoRixRewardVideoActivity.this.startActivity(AdActionLauncher.buildEndPageIntent(
                                JalvoRixRewardVideoActivity.this, rewardVideo.getEndPageUrl(),
                                rewardVideo.getTitle(), rewardVideo.getPackageName(), rewardVideo.getSlotId(),
                                rewardVideo.getRequestId(), ad));
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onVideoError(String errMsg) {
        ZCLogger.e(TAG, "onVideoError->errMsg:" + errMsg);
        // The failure goes to the listener as code 0, and the activity closes without a reward.
        ZCRewardVideoHost.getInstance().reportError(this, rewardVideo, errMsg);
        finish();
    }

    @Override
    public void onVideoStart() {
        // Clears the completion flag so the back key stays blocked until the next end of playback.
        isNoHtmlVideoComplete = false;
        ZCRewardVideoHost.getInstance().reportShow(this, rewardVideo);
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onVideoClick(int position) {

        if (rewardVideo == null || mJalvoRixVideoPlayer == null) {
            return;
        }
        // For interaction type 2 whose button shows neither the label set on completion nor the
        // one set on exception, a click toggles the running download: with isLoading true it
        // broadcasts pause, otherwise continue. Any other click launches the ad action and then
        // fires the host's bar-click notice.
        if (rewardVideo.getInteractionType() == 2
                && !(TextUtils.equals(mJalvoRixVideoPlayer.getDetailTxt(), "立即安装") || TextUtils
                .equals(mJalvoRixVideoPlayer.getDetailTxt(), "立即下载"))) {

            if (isLoading) {
                sendBroadcast(new Intent("action_zc_download_templete_pause"));
            } else {
                sendBroadcast(new Intent("action_zc_download_templete_continue"));
            }

        } else {
            AdActionLauncher.handleClick(this, ad, "",
                    rewardVideo.getSlotId(), rewardVideo.getRequestId(), reportModel,
                    AdConstants.EVENT_VIDEO_CLICK, mJalvoRixVideoPlayer);
            ZCRewardVideoHost.getInstance().closeAd();

        }

    }

    @Override
    public void onDownloading(String packageName) {
        // The manager reports every package it tracks; only callbacks for this ad's package change
        // the label and isLoading.
        if (TextUtils.equals(rewardVideo.getPackageName(), packageName)) {
            if (mJalvoRixVideoPlayer != null) {
                isLoading = true;
                mJalvoRixVideoPlayer.setDetailTxt("暂停下载");
            }
        }
    }

    @Override
    public void onDownloadPause(String packageName) {
        if (TextUtils.equals(rewardVideo.getPackageName(), packageName)) {
            if (mJalvoRixVideoPlayer != null) {
                isLoading = false;
                mJalvoRixVideoPlayer.setDetailTxt("继续下载");
            }
        }
    }

    @Override
    public void onDownloadComplete(String packageName) {
        if (TextUtils.equals(rewardVideo.getPackageName(), packageName)) {
            if (mJalvoRixVideoPlayer != null) {
                isLoading = false;
                mJalvoRixVideoPlayer.setDetailTxt("立即安装");
            }
        }
    }

    @Override
    public void onDownloadException(String packageName) {
        if (TextUtils.equals(rewardVideo.getPackageName(), packageName)) {
            if (mJalvoRixVideoPlayer != null) {
                isLoading = false;
                mJalvoRixVideoPlayer.setDetailTxt("立即下载");
            }
        }
    }

    @Override
    public void onMutedBtnClick() {
        AdApiClient.trackEvent(this, AdConstants.EVENT_MUTED_CLICK, rewardVideo.getRequestId(),
                rewardVideo.getPackageName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 视频未播放完成前屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && !isNoHtmlVideoComplete) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZCLogger.i(TAG, "onConfigurationChanged->" + newConfig.orientation);
        // Only portrait and landscape are handled; other orientation values leave the player
        // unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (mJalvoRixVideoPlayer != null) {
                    mJalvoRixVideoPlayer.switchToPortrait();
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (mJalvoRixVideoPlayer != null) {
                    mJalvoRixVideoPlayer.switchToLandscape();
                }
                break;
        }
    }

}
