/*
 * Adapts JalvoRixRewardVideoAd to one listener: startPlayer calls onPlayerStart if a listener has
 * been set and does nothing otherwise. The app download listener is accepted but not kept.
 */
package com.jalvorix.ad.sdk.third.wina.rewardvideo;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;

public class WiNaRewardVideoHandler implements JalvoRixRewardVideoAd {

    private WiNaVideoListener listener;

    public void setVideoListener(WiNaVideoListener videoListener) {
        this.listener = videoListener;
    }

    @Override
    public void startPlayer() {
        if (listener != null) {
            listener.onPlayerStart();
        }
    }

    @Override
    public void setAppDownloadListener(JalvoRixAppDownloadListener jalvoRixAppDownloadListener) {
    }

    public interface WiNaVideoListener {

        void onPlayerStart();
    }
}
