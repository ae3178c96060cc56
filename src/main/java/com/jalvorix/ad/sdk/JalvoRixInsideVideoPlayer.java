/*
 * Plays a native media ad's video inline. AdVideoLayout runs playback once setup is called, and it
 * calls the four hooks below. Each hook forwards to the one OnVideoListener.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;
import com.jalvorix.ad.sdk.view.AdVideoLayout;

/**
 * A native media ad's video played inline, in the host's container.
 */
public class JalvoRixInsideVideoPlayer extends AdVideoLayout {

    private OnVideoListener listener;

    /**
     * Passes no attributes, so this player is built in code rather than inflated from a layout.
     */
    public JalvoRixInsideVideoPlayer(Context context) {
        super(context, null);
    }

    /**
     * Must be set before setup, since every playback hook calls this listener directly.
     */
    public void setOnVideoListener(OnVideoListener listener) {
        this.listener = listener;
    }

    public void setup(RewardVideoAd ad, boolean muted) {
        playVideo(ad, muted);
    }

    @Override
    protected void onStarted() {
        listener.onVideoStart();
    }

    @Override
    protected void onEnded() {
        listener.onVideoCompleted();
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
        void onVideoError(String errMsg);

        void onVideoCompleted();

        void onVideoStart();

        void onVideoClick(int type);
    }
}
