/*
 * Video ad entry point. The constructor passes the context and configuration to AdBase with a new
 * provider factory, and notifyVideoLoad hands the loaded JalvoRixNativeVideo list, unchanged, to
 * every listener.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.third.BaiduProviderFactory;

import java.util.List;

public class JalvoRixVideo extends AdBase<JalvoRixVideoListener> {

    public JalvoRixVideo(Context context, AdConfiguration configuration) {
        super(context, configuration, new BaiduProviderFactory());
    }

    public void notifyVideoLoad(List<JalvoRixNativeVideo> jalvoRixNativeVideoList) {
        for (JalvoRixVideoListener listener : adListeners) {
            listener.onVideoLoad(jalvoRixNativeVideoList);
        }
    }
}
