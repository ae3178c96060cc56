package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.AdHandlerFactory;

/**
 * An ad shown in a container the host gives.
 */
public abstract class JalvoRixAd<L extends JalvoRixAdListener> extends AdBase<L> {

    public JalvoRixAd(ViewGroup adContainer, AdConfiguration configuration, AdHandlerFactory factory) {
        super(adContainer, configuration, factory);
    }
}
