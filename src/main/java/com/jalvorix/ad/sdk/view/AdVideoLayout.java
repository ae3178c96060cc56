/*
 * The base FrameLayout for the SDK's ad video players. It builds its views in code, wires the
 * video's prepared, completion and error callbacks to abstract hooks, and turns clicks into area
 * numbers. A subclass calls playVideo with the ad and is then told what happens through onStarted,
 * onEnded, onFailed and onAreaClick. pause, resume and release follow the host's lifecycle. The
 * MediaPlayer handed to onPrepared is kept so the volume can still change after playback starts.
 */
package com.jalvorix.ad.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.util.DensityUtil;

/**
 * What the SDK's video players share: the ad's video (its cached file when there is one, else its
 * URL), an "广告" mark and a detail button. A click on the video is area 1 (the landing page), on the
 * button area 2 (the app).
 */
public abstract class AdVideoLayout extends FrameLayout {

    protected final VideoView videoView;
    protected final TextView detailView;
    /**
     * Set in onPrepared; until then setMuted finds no player and does nothing.
     */
    private MediaPlayer player;
    /**
     * Becomes true once playback first starts, so resume never starts a video that has not been
     * prepared.
     */
    private boolean started;

    public AdVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Children are drawn in the order they are added, so both labels sit over the full-size
        // video: the mark at top left and the button at bottom right.
        addView(label("广告", Color.parseColor("#99000000")), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        detailView = label("查看详情", Color.parseColor("#FF3D7BF7"));
        addView(detailView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaClick(1);
            }
        });
        detailView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAreaClick(2);
            }
        });
    }

    protected final TextView label(String text, int background) {
        TextView view = new TextView(getContext());
        int padding = DensityUtil.dip2px(getContext(), 8);
        // The padding is 8 dp on the sides and half that on top and bottom; at density 2 that is
        // 16 px and 8 px.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(background);
        return view;
    }

    protected void playVideo(RewardVideoAd ad, final boolean muted) {
        // Interaction type 2 relabels the button to ask for a download; other types keep the
        // detail text.
        if (ad.getInteractionType() == 2) {
            detailView.setText("立即下载");
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                // The volume is set before start, so a muted ad makes no sound from its first
                // frame.
                setMuted(muted);
                started = true;
                videoView.start();
                onStarted();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onEnded();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onFailed("video error " + what + "/" + extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        // The cached path is used when set, and an empty one falls back to streaming the URL; the
        // listeners are set first because giving a path starts preparing.
        videoView.setVideoPath(TextUtils.isEmpty(ad.getVideoPath()) ? ad.getVideoUrl() : ad.getVideoPath());
    }

    protected final void setMuted(boolean muted) {
        if (player != null) {
            // Volume is a 0 to 1 gain per channel, so 0 silences both channels and 1 restores full
            // level.
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    public void pause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resume() {
        // Only a video that has already started is resumed; one paused by the user or the host is
        // started again from where it stopped.
        if (started && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void release() {
        // Stops playback and releases the VideoView's media player.
        videoView.stopPlayback();
    }

    protected abstract void onStarted();

    protected abstract void onEnded();

    protected abstract void onFailed(String msg);

    protected abstract void onAreaClick(int area);
}
