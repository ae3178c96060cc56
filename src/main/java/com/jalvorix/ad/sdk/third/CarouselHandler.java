package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixLunBo;

/**
 * 轮播
 */
public abstract class CarouselHandler implements AdHandler {

    @Override
    public void release() {

    }

    /**
     * Objects other than JalvoRixLunBo fail via notifyFailed with code 0 instead of being cast.
     */
    @Override
    public final void dispatch(AdBase base, int providerID) {

        if (base instanceof JalvoRixLunBo) {
            handleLunbo((JalvoRixLunBo) base, providerID);

        } else {
            base.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleLunbo(JalvoRixLunBo lunbo, int providerID);
}
