package com.jalvorix.ad.sdk;

public interface JalvoRixBannerListener extends JalvoRixAdListener {

    void onAdReady();

    void onAdShown();

    void onAdClick();

    void onADClosed();
}
