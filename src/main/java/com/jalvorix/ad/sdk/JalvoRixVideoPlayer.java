/*
 * Full-screen player for a native media ad's video. AdVideoLayout plays the ad given to play and
 * calls the four hooks, each forwarded to OnVideoListener. A close label sits on top at the right
 * and reports taps as onCloseClick.
 */
package com.jalvorix.ad.sdk;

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
 * A native media ad's video full screen (zc_activity_native_media), with a close button.
 */
public class JalvoRixVideoPlayer extends AdVideoLayout {

    private OnVideoListener listener;

    /**
     * The two-argument constructor lets the player be inflated from a layout file. The close label
     * is added to this layout with top-right gravity, so it is placed over the player's corner.
     */
    public JalvoRixVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView close = label("关闭", Color.parseColor("#99000000"));
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the close label can be tapped, since the click
                // goes straight to it.
                listener.onCloseClick();
            }
        });
    }

    public void setOnVideoListener(OnVideoListener listener) {
        this.listener = listener;
    }

    public void play(RewardVideoAd ad, boolean muted) {
        playVideo(ad, muted);
    }

    /**
     * Each playback hook calls the listener directly, so setOnVideoListener must come before play.
     */
    @Override
    protected void onStarted() {
        listener.onVideoStart();
    }

    @Override
    protected void onEnded() {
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
        void onCloseClick();

        void onVideoClick(int clickAreaType);

        void onVideoEnd();

        void onVideoError(String errMsg);

        void onVideoStart();
    }
}
