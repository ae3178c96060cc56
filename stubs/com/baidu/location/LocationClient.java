// Stand-in for the Baidu location SDK (com.baidu.location): reports the place set in the system property
// "weather.location" ("city/district", default 深圳市/南山区) once per start(), on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String LOCATION_PROPERTY = "weather.location";
    public static final String DEFAULT_LOCATION = "深圳市/南山区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            String[] place = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split("/", 2);
            BDLocation location = new BDLocation(place[0], place.length > 1 ? place[1] : null);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored in this stub, unlike the Baidu SDK, which takes its settings for the
     * fixes that follow.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }
}
