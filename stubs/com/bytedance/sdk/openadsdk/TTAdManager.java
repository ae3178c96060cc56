// Stand-in for ByteDance/Toutiao ads (Pangle) SDK's TTAdManager: makes the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * This stub makes TTAdManager a class, whereas in the Pangle SDK it is an interface.
 */
public class TTAdManager {

    private final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, appId);
    }
}
