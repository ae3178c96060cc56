/*
 * Process-wide SDK settings held in a single enum constant. setAppId stores the id and initialises
 * AdApiClient with it. The logo location starts at -1 until it is set. Both setters return the
 * instance, so calls can be chained.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApiClient;

public enum JalvoRixSDK {
    INSTANCE;
    private String appId;
    private int location = -1;

    public int getAdLogoLocation() {
        return location;
    }

    public String getAppId() {
        return appId;
    }

    public JalvoRixSDK setAdLogoLocation(int location) {
        this.location = location;
        return this;
    }

    public JalvoRixSDK setAppId(Context context, String appId) {
        this.appId = appId;
        AdApiClient.init(context, appId);
        return this;
    }

    public String getSDKVersion() {
        return "3.5.7.2";
    }
}
