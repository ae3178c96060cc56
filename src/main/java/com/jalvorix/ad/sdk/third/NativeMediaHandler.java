package com.jalvorix.ad.sdk.third;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.JalvoRixNativeMedia;

public abstract class NativeMediaHandler implements AdHandler {

    @Override
    public void release() {

    }

    /**
     * Objects other than JalvoRixNativeMedia are reported via notifyFailed with code 0, so
     * handleNativeMedia always gets the right type.
     */
    @Override
    public final void dispatch(AdBase jalvoRixObject, int providerID) {
        if (jalvoRixObject instanceof JalvoRixNativeMedia) {
            handleNativeMedia((JalvoRixNativeMedia) jalvoRixObject, providerID);

        } else {
            jalvoRixObject.notifyFailed(providerID, 0, "object instanceof error");
        }
    }

    protected abstract void handleNativeMedia(JalvoRixNativeMedia object, int providerID);


}
