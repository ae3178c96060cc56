/*
 * Events of an interstitial ad, from ready through shown and clicked to closed.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixInterstitalListener extends JalvoRixAdListener {

    void onAdReady();

    void onAdShown();

    void onAdClick();

    void onADClosed();
}
