/*
 * Carousel ad in a host container: JalvoRixAd drives the channel made by BaiduWinaProviderFactory.
 * The channel reports exposure and clicks through the two notify methods, each relayed to every
 * listener.
 */
package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.BaiduWinaProviderFactory;

/**
 * 轮播: the channel puts its carousel in the container.
 */
public class JalvoRixLunBo extends JalvoRixAd<JalvoRixLunBoListener> {

    public JalvoRixLunBo(ViewGroup adContainer, AdConfiguration configuration) {
        super(adContainer, configuration, new BaiduWinaProviderFactory());
    }

    /**
     * Exposure reaches listeners as onAdShown.
     */
    public void notifyExposure(int providerID, String posId) {
        for (JalvoRixLunBoListener listener : adListeners) {
            listener.onAdShown();
        }
    }

    public void notifyClick(int providerID, String posId) {
        for (JalvoRixLunBoListener listener : adListeners) {
            listener.onAdClick();
        }
    }
}
