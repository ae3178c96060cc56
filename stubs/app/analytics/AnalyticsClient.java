// Stand-in for the app's own analytics client (app.analytics): records events and the activities of the session.
package app.analytics;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AnalyticsClient {

    /** One recorded event: its id, extras and data as sent. */
    public static class Event {
        public final int eventId;
        public final Map<String, String> extras;
        public final List<String> data;

        Event(int eventId, Map<String, String> extras, List<String> data) {
            this.eventId = eventId;
            this.extras = extras;
            this.data = data;
        }
    }

    private static final AnalyticsClient instance = new AnalyticsClient();

    private final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static AnalyticsClient getInstance() {
        return instance;
    }

    public void sendEvent(int eventId, Map<String, String> extras, ArrayList<String> data) {
        events.add(new Event(eventId, extras, new ArrayList<>(data)));
        Log.i("AnalyticsClient", "event " + eventId + " " + data);
    }

    /** Marks the activity as part of the running session. */
    public void attachSessionFragment(Activity activity) {
        Log.i("AnalyticsClient", "session " + activity.getClass().getName());
    }

    public List<Event> recordedEvents() {
        return new ArrayList<>(events);
    }
}
