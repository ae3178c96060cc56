// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's entry point: init and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static synchronized void init(Context context, TTAdConfig config) {
        manager = new TTAdManager(config.getAppId());
    }

    /**
     * Null until init ran, as loads need an app id.
     */
    public static synchronized TTAdManager getAdManager() {
        return manager;
    }
}
