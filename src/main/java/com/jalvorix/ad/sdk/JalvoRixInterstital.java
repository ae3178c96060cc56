/*
 * Interstitial ad: AdBase keeps the listeners and drives the channel made by
 * InterstitialProviderFactory. The channel reports its progress through the notify methods. Each
 * notify relays one event to every listener in adListeners.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.InterstitialProviderFactory;

/**
 * 插屏: the channel loads the ad and shows it over the host Activity at once.
 */
public class JalvoRixInterstital extends AdBase<JalvoRixInterstitalListener> {

    public JalvoRixInterstital(Context context, AdConfiguration configuration) {
        super(context, configuration, new InterstitialProviderFactory());
    }

    /**
     * Listeners are told here that the ad can be shown, before any shown, click or close event.
     */
    public void notifyLoaded() {
        for (JalvoRixInterstitalListener listener : adListeners) {
            listener.onAdReady();
        }
    }

    public void notifyShown(int providerID, String posId) {
        for (JalvoRixInterstitalListener listener : adListeners) {
            listener.onAdShown();
        }
    }

    public void notifyClicked(int providerID, String posId) {
        for (JalvoRixInterstitalListener listener : adListeners) {
            listener.onAdClick();
        }
    }

    public void notifyClosed() {
        for (JalvoRixInterstitalListener listener : adListeners) {
            listener.onADClosed();
        }
    }
}
