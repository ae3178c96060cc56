/*
 * Starts and stops one location client with a single listener, both held in static fields. start
 * builds a fresh client from the application context, registers the listener, applies
 * high-accuracy, gcj02, address and POI options, and begins updates. stop unregisters the
 * listener, stops the client, and clears both the client and the singleton, so the next
 * getInstance returns a new object.
 */
package com.belriria.weather.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

    private static LocationClient locationClient;
    private static LocationHelper instance;
    private static BDAbstractLocationListener locationListener;

    private LocationHelper() {

    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Call stop before calling start again. start overwrites the static client and listener
     * without stopping the client already running.
     */
    public void start(Context context, BDAbstractLocationListener locationListener) {
        // The application context keeps the client from holding a reference to the caller's
        // activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        LocationHelper.locationListener = locationListener;
        locationClient.registerLocationListener(locationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置返回的定位结果坐标系类型
        option.setCoorType("gcj02");
        // 可选，设置是否需要地址信息
        option.setIsNeedAddress(true);
        // 可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要设备方向结果
        option.setNeedDeviceDirect(false);
        // 可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 可选，设置是否在stop的时候杀死定位进程
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        // 可选，设置是否收集Crash信息
        option.SetIgnoreCacheException(false);
        // 可选，设置是否使用gps
        option.setOpenGps(true);
        // 可选，设置定位同时是否需要返回海拔高度信息
        option.setIsNeedAltitude(false);

        locationClient.setLocOption(option);
        locationClient.start();
    }

    public void stop() {
        if(locationClient != null) {
            if(locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }

            locationClient.stop();
            // Clearing the client makes a second stop call do nothing to it.
            locationClient = null;
        }

        if(instance != null) {
            instance = null;
        }
    }
}
