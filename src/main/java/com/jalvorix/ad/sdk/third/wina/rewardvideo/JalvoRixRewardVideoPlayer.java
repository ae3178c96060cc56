/*
 * Adds two overlay labels on top of AdVideoLayout's player: a sound toggle at the bottom left, and
 * a close label at the top right that stays hidden until playback ends. The superclass's start,
 * end, failure and area-click hooks, and taps on both labels, are all relayed to one
 * OnVideoListener. That listener is called directly, so setOnVideoListener has to come before
 * start or any tap.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.view.AdVideoLayout;

/**
 * A reward video full screen (zc_activity_reward_video): a sound switch while it plays, and a
 * close button once it has ended, so the reward takes the whole video.
 */
public class JalvoRixRewardVideoPlayer extends AdVideoLayout {

    private final TextView closeView;
    private final TextView mutedView;
    private OnVideoListener listener;
    /**
     * Mirrors the state last passed to setMuted, so a tap on the sound label can flip it.
     */
    private boolean muted;

    public JalvoRixRewardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeView = label("关闭", Color.parseColor("#99000000"));
        closeView.setVisibility(View.GONE);
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        mutedView = label("", Color.parseColor("#99000000"));
        addView(mutedView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseClick();
            }
        });
        mutedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onMutedBtnClick runs, the player and the label already reflect the
                // new state.
                showMuted(!muted);
                listener.onMutedBtnClick();
            }
        });
    }

    public void setOnVideoListener(OnVideoListener listener) {
        this.listener = listener;
    }

    public void start(RewardVideoAd ad, boolean muted) {
        // Sets the label and the sound state before playVideo starts, so the two agree from the
        // outset.
        showMuted(muted);
        playVideo(ad, muted);
    }

    private void showMuted(boolean muted) {
        this.muted = muted;
        setMuted(muted);
        mutedView.setText(muted ? "声音已关" : "声音已开");
    }

    public String getDetailTxt() {
        return detailView.getText().toString();
    }

    public void setDetailTxt(String text) {
        detailView.setText(text);
    }

    public void switchToPortrait() {
        // Portrait keeps the full width and lets the height follow the content, centred; landscape
        // below fills both dimensions.
        videoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void switchToLandscape() {
        videoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onStarted() {
        listener.onVideoStart();
    }

    @Override
    protected void onEnded() {
        // The close label appears before the listener is told the video ended.
        closeView.setVisibility(View.VISIBLE);
        listener.onVideoEnd();
    }

    @Override
    protected void onFailed(String msg) {
        listener.onVideoError(msg);
    }

    @Override
    protected void onAreaClick(int area) {
        listener.onVideoClick(area);
    }

    public interface OnVideoListener {
        void onVideoEnd();

        void onVideoError(String errMsg);

        void onVideoStart();

        void onCloseClick();

        void onVideoClick(int position);

        void onMutedBtnClick();
    }
}
