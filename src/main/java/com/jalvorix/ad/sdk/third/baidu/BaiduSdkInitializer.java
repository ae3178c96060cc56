/*
 * Stateless static helper that hands the application context and the mapped app id to Baidu's
 * AdView before each load.
 */
package com.jalvorix.ad.sdk.third.baidu;

import android.content.Context;

import com.baidu.mobads.AdView;

/**
 * Gives the Baidu SDK the app id of the channel mapping before a load.
 */
public final class BaiduSdkInitializer {

    private BaiduSdkInitializer() {
    }

    public static void init(Context context, String appId) {
        AdView.setAppSid(context.getApplicationContext(), appId);
    }
}
