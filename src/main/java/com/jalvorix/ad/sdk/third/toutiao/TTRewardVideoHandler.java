/*
 * Implements the reward-video interface by forwarding the download-listener setter and the play
 * request to a single TTVideoListener.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import com.jalvorix.ad.sdk.JalvoRixAppDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixRewardVideoAd;

public class TTRewardVideoHandler implements JalvoRixRewardVideoAd {

  public interface TTVideoListener {
    void onDownloadListenerSet(JalvoRixAppDownloadListener listener);
    void onStartPlay();
  }

  private TTVideoListener videoListener;

  public void setVideoListener(TTVideoListener videoListener) {
    this.videoListener = videoListener;
  }

  @Override
  public void setAppDownloadListener(JalvoRixAppDownloadListener appDownloadListener) {
    // With no listener set, the call is dropped, and it is not replayed when a listener is set
    // later.
    if (videoListener != null) {
      videoListener.onDownloadListenerSet(appDownloadListener);
    }
  }

  @Override
  public void startPlayer() {
    if (videoListener != null) {
      videoListener.onStartPlay();
    }
  }
}
