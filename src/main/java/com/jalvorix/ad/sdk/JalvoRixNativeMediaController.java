/*
 * Commands the host sends to a loaded native media ad once onADLoad has handed it over.
 */
package com.jalvorix.ad.sdk;

/**
 * A loaded native media ad: the host shows it (inline in the ad's container, else full screen),
 * pauses and resumes it and closes it.
 */
public interface JalvoRixNativeMediaController {

    void showAd();

    void pauseVideo();

    void resumeVideo();

    void closeAd();
}
