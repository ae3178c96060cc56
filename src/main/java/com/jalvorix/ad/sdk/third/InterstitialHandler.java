package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixInterstital;

public abstract class InterstitialHandler implements AdHandler {

    /**
     * Callers must pass a JalvoRixInterstital; any other AdBase makes this cast throw
     * ClassCastException.
     */
    @Override
    public final void dispatch(AdBase base, int providerID) {
        handleInterstitial((JalvoRixInterstital) base, providerID);
    }

    protected abstract void handleInterstitial(JalvoRixInterstital interstitial, int providerID);
}
