/*
 * Reports one numeric event to two analytics backends. AnalyticsClient receives the device id and
 * the ANG_CHANNEL manifest metadata as its payload, and MobclickAgent receives the id as a string.
 * A null context sends nothing.
 */
package com.belriria.weather.util;

import android.content.Context;

import app.analytics.AnalyticsClient;
import app.util.DeviceIdStore;
import app.util.HttpUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AnalyticsUtils {

    public static void logEvent(Context context, int eventId) {
        if (context == null ) {
            return;
        }

        ArrayList<String> data = new ArrayList<>();
        data.add(DeviceIdStore.getDeviceId(context));
        data.add(HttpUtils.getMetaData(context, "ANG_CHANNEL"));

        AnalyticsClient.getInstance().sendEvent(eventId, null, data);
        MobclickAgent.onEvent(context, String.valueOf(eventId));

    }
}
