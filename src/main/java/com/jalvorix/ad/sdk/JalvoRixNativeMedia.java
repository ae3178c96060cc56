/*
 * Native media ad entry point. Both constructors hand the context or container and the
 * configuration to AdBase together with a new WinaOnlyProviderFactory. Each notify method forwards
 * one event, with its arguments unchanged, to every listener in the inherited adListeners
 * collection.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.WinaOnlyProviderFactory;

/**
 * 信息流视频
 */

public class JalvoRixNativeMedia extends AdBase<JalvoRixNativeMediaListener> {

    public JalvoRixNativeMedia(Context context, AdConfiguration configuration) {
        super(context, configuration, new WinaOnlyProviderFactory());
    }

    public JalvoRixNativeMedia(ViewGroup adContainer, AdConfiguration configuration) {
        super(adContainer, configuration, new WinaOnlyProviderFactory());
    }


    public void notifyLoad(JalvoRixNativeMediaController controller) {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onADLoad(controller);
        }
    }

    public void notifyVideoStart() {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onVideoStart();
        }
    }

    public void notifyVideoEnd() {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onVideoEnd();
        }
    }

    public void notifyDownloadClick() {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onDownloadClick();
        }
    }

    /**
     * JalvoRixNativeMediaActivity calls this with code 0 when the configuration is not a
     * RewardVideoAdConfiguration.
     */
    public void notifyFailed(int code, String msg) {
        for (JalvoRixNativeMediaListener listener : adListeners) {
            listener.onFailed(code, msg);
        }
    }

}
