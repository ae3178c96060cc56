package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixVideo;

/**
 * 短视频
 */
public abstract class VideoHandler implements AdHandler {

    @Override
    public void release() {

    }

    /**
     * Objects other than JalvoRixVideo are reported via notifyFailed with code 0 instead of being
     * cast.
     */
    @Override
    public final void dispatch(AdBase base, int providerID) {

        if (base instanceof JalvoRixVideo) {
            handleVideo((JalvoRixVideo) base, providerID);

        } else {
            base.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleVideo(JalvoRixVideo video, int providerID);
}
