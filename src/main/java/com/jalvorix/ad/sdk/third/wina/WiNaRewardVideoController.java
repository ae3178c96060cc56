/*
 * Adapts JalvoRixNativeMediaController calls to a WiNaRewardVideoListener. showAd is forwarded as
 * onAdLoaded and closeAd as onAdClosed; pause and resume pass straight through.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.JalvoRixNativeMediaController;

/**
 * The host's handle on a loaded native media ad; the channel does the work in its listener.
 */
public class WiNaRewardVideoController implements JalvoRixNativeMediaController {

    /**
     * Optional. While it is null, every controller call does nothing.
     */
    private WiNaRewardVideoListener listener;

    public void setRewardVideoListener(WiNaRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void pauseVideo() {
        if (listener != null) {
            listener.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        if (listener != null) {
            listener.resumeVideo();
        }
    }

    @Override
    public void closeAd() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public interface WiNaRewardVideoListener {
        void onAdLoaded();

        void onAdClosed();

        void resumeVideo();

        void pauseVideo();
    }
}
