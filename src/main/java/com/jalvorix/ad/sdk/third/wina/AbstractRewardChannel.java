/*
 * Base for reward video channels. dispatch is final, so subclasses only implement loadRewardVideo,
 * and release does nothing unless overridden.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixRewardVideo;
import com.jalvorix.ad.sdk.third.AdHandler;

/**
 * A reward video channel. Objects other than JalvoRixRewardVideo are reported via notifyFailed with
 * code 0, so loadRewardVideo always gets the right type.
 */
public abstract class AbstractRewardChannel implements AdHandler {

    @Override
    public void release() {
    }

    @Override
    public final void dispatch(AdBase jalvoRixObject, int providerID) {
        if (jalvoRixObject instanceof JalvoRixRewardVideo) {
            loadRewardVideo((JalvoRixRewardVideo) jalvoRixObject, providerID);
        } else {
            jalvoRixObject.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    /**
     * Reached only from dispatch, with providerID passed through unchanged.
     */
    protected abstract void loadRewardVideo(JalvoRixRewardVideo rewardVideo, int providerID);
}
