/*
 * GDT reward video handle whose startPlayer only forwards to a GDTVideoListener set through
 * setVideoListener. It does nothing when no listener is set, and the download listener is ignored.
 */
package com.jalvorix.ad.sdk.third.gdt;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;

public class GDTRewardVideoHandler implements JalvoRixRewardVideoAd {

    private GDTVideoListener listener;

    public void setVideoListener(GDTVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAppDownloadListener(JalvoRixAppDownloadListener listener) {

    }

    @Override
    public void startPlayer() {
        if (listener != null) {
            listener.onPlay();
        }
    }

    public interface GDTVideoListener{
        public void onPlay();
    }
}
