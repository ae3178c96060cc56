/*
 * Checks that AnalyticsUtils.logEvent passes each event both to AnalyticsClient and to
 * MobclickAgent, then reads both clients' recorded events back.
 */
package com.belriria.weather.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.analytics.AnalyticsClient;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsUtilsTest {

    @Test
    public void eventReachesBothClientsWithDeviceIdAndChannel() {
        Context context = RuntimeEnvironment.getApplication();
        // Earlier events may already be recorded, so only those after this count are checked: ids
        // 200 and 201 must land at sent and sent + 1.
        int sent = AnalyticsClient.getInstance().recordedEvents().size();

        AnalyticsUtils.logEvent(context, 200);
        AnalyticsUtils.logEvent(context, 201);

        List<AnalyticsClient.Event> events = AnalyticsClient.getInstance().recordedEvents();
        assertEquals(sent + 2, events.size());
        AnalyticsClient.Event first = events.get(sent);
        AnalyticsClient.Event second = events.get(sent + 1);
        assertEquals(200, first.eventId);
        // Each event's data holds a 36-character device id at index 0, identical for both calls,
        // and the channel "official" at index 1.
        assertEquals("official", first.data.get(1));
        assertEquals(36, first.data.get(0).length());
        assertEquals(first.data.get(0), second.data.get(0));
        List<String> umeng = MobclickAgent.recordedEvents();
        // MobclickAgent records the ids as strings, newest last.
        assertEquals("201", umeng.get(umeng.size() - 1));
        assertEquals("200", umeng.get(umeng.size() - 2));
    }
}
