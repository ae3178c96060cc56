/*
 * A loaded reward video: set an optional download listener, then call startPlayer to show it.
 */
package com.jalvorix.ad.sdk;

/**
 * A loaded reward video: the host starts it when it wants it shown.
 */
public interface JalvoRixRewardVideoAd {

    void setAppDownloadListener(JalvoRixAppDownloadListener listener);

    void startPlayer();
}
