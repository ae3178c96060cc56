package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixBanner;

public abstract class BannerHandler implements AdHandler {

    /**
     * Callers must pass a JalvoRixBanner; any other AdBase makes this cast throw
     * ClassCastException.
     */
    @Override
    public final void dispatch(AdBase base, int providerID) {
        handleBanner((JalvoRixBanner) base, providerID);
    }

    protected abstract void handleBanner(JalvoRixBanner banner, int providerID);
}
