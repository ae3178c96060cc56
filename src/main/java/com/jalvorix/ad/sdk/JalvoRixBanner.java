package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.BannerProviderFactory;

/**
 * A banner shown in the host's container.
 */
public class JalvoRixBanner extends JalvoRixAd<JalvoRixBannerListener> {

    public JalvoRixBanner(ViewGroup adContainer, AdConfiguration configuration) {
        super(adContainer, configuration, new BannerProviderFactory());
    }

    public void notifyAdReceived() {
        for (JalvoRixBannerListener listener : adListeners) {
            listener.onAdReady();
        }
    }

    public void notifyExposure(int providerID, String posId) {
        for (JalvoRixBannerListener listener : adListeners) {
            listener.onAdShown();
        }
    }

    public void notifyClicked(int providerID, String posId) {
        for (JalvoRixBannerListener listener : adListeners) {
            listener.onAdClick();
        }
    }

    public void notifyClosed() {
        for (JalvoRixBannerListener listener : adListeners) {
            listener.onADClosed();
        }
    }
}
