package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixFeedAdvanced;

public abstract class FeedAdvancedHandler implements AdHandler {

    @Override
    public void release() {

    }

    /**
     * Objects other than JalvoRixFeedAdvanced fail through notifyFailed with code 0, so no cast
     * exception reaches the caller.
     */
    @Override
    public final void dispatch(AdBase base, int providerID) {

        if (base instanceof JalvoRixFeedAdvanced) {
            handleFeedAdvanced((JalvoRixFeedAdvanced) base, providerID);

        } else {
            base.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleFeedAdvanced(JalvoRixFeedAdvanced feed, int providerID);
}
