/*
 * Splash ad entry point built on JalvoRixAd with a MultiSdkProviderFactory. It holds a timeout, an
 * optional custom view and an expanded flag, which the three constructors fill in different
 * combinations. Providers read these through the getters. They report events back through the
 * notify methods, which pass ticks, shows, clicks and dismissals to every listener in adListeners.
 */
package com.jalvorix.ad.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.MultiSdkProviderFactory;
import com.jalvorix.ad.sdk.util.ZCLogger;

public class JalvoRixSplash extends JalvoRixAd<JalvoRixSplashListener> {

    private long timeout;

    private View customView;

    private boolean expanded;


    public JalvoRixSplash(ViewGroup adContainer, AdConfiguration configuration, long timeout) {
        super(adContainer, configuration, new MultiSdkProviderFactory());
        this.timeout = timeout;
    }

    /**
     * Only this constructor sets expanded; the others leave it false, and the first also leaves
     * customView null.
     */
    public JalvoRixSplash(ViewGroup adContainer, ViewGroup customView, AdConfiguration configuration, long timeout, boolean expanded) {
        super(adContainer, configuration, new MultiSdkProviderFactory());
        this.timeout = timeout;
        this.customView = customView;
        this.expanded = expanded;
    }

    public JalvoRixSplash(ViewGroup adContainer, View customView, AdConfiguration configuration, long timeout) {
        super(adContainer, configuration, new MultiSdkProviderFactory());
        this.timeout = timeout;
        this.customView = customView;
    }

    public long getTimeout() {
        return timeout;
    }

    public View getCustomView() {
        return customView;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void notifyTick(int millisUntilFinished) {
        for (final JalvoRixSplashListener listener : adListeners) {
            listener.onADTick(millisUntilFinished);
        }
    }

    /**
     * providerID and posId are not used; every listener gets onAdShown with no arguments.
     */
    public void notifyShown(int providerID, String posId) {
        for (final JalvoRixSplashListener listener : adListeners) {
            listener.onAdShown();
        }
    }

    public void notifyClicked(int providerID, String posId) {
        for (final JalvoRixSplashListener listener : adListeners) {
            listener.onAdClick();
        }
    }

    /**
     * The channel has its ad; showing it is reported through notifyShown.
     */
    public void notifyLoaded(int providerID, String posId) {
        // Listeners receive no event here; the provider id goes only to the log.
        ZCLogger.i("JalvoRixSplash", "loaded through channel " + providerID);
    }

    /**
     * The type argument is not passed on, so every dismissal looks the same to listeners.
     */
    public void notifyDismissed(int type) {
        for (final JalvoRixSplashListener listener : adListeners) {
            listener.onDismissed();
        }
    }
}
