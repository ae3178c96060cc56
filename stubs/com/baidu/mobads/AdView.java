// Stand-in for Baidu ads (mobads) SDK's AdView: only the app id setting the SDK is given.
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    private static String appSid;

    public static synchronized void setAppSid(Context context, String appId) {
        appSid = appId;
    }

    static synchronized String getAppSid() {
        return appSid;
    }
}
