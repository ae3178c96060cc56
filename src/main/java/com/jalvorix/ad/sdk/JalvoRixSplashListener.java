/*
 * Splash ad events: shown, countdown ticks, click and dismissal.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixSplashListener extends JalvoRixAdListener {

    void onAdShown();

    void onADTick(int millisUntilFinished);

    void onAdClick();

    void onDismissed();
}
