/*
 * Base for feed handlers. dispatch passes only JalvoRixFeed objects to handleFeed and reports any
 * other type as a failure with code 0 instead of casting. release does nothing unless a subclass
 * overrides it.
 */
package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixFeed;

public abstract class FeedHandler implements AdHandler {

    @Override
    public void release() {

    }

    @Override
    public final void dispatch(AdBase base, int providerID) {

        if (base instanceof JalvoRixFeed) {
            handleFeed((JalvoRixFeed) base, providerID);

        } else {
            base.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleFeed(JalvoRixFeed feed, int providerID);
}
