package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixSplash;

public abstract class SplashHandler implements AdHandler {

    @Override
    public void release() {

    }

    /**
     * Callers must pass a JalvoRixSplash; any other AdBase makes this cast throw
     * ClassCastException.
     */
    @Override
    public final void dispatch(AdBase ad, int providerID) {
        handleSplash((JalvoRixSplash) ad, providerID);
    }

    protected abstract void handleSplash(JalvoRixSplash splash, int providerID);
}
