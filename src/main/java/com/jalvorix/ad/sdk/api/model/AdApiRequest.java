/*
 * Collects string parameters for one ad-server call, together with the Android context the call
 * runs under; AdApiClient reads both back.
 */
package com.jalvorix.ad.sdk.api.model;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A generic call to the ad server: its parameters, sent by AdApiClient.request.
 */
public class AdApiRequest {

    private final Context context;
    /**
     * LinkedHashMap keeps parameters in insertion order; putting an existing key replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public AdApiRequest(Context context) {
        this.context = context;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the live map, so changes made through it reach the request.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
