// Stand-in for the Umeng analytics SDK (com.umeng.analytics): records each event in memory and in the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only stored and logged; Umeng's SDK uploads it for analytics.
     */
    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
        Log.i("MobclickAgent", "event " + eventId);
    }

    /** The events recorded so far, oldest first. */
    public static List<String> recordedEvents() {
        return new ArrayList<>(events);
    }
}
