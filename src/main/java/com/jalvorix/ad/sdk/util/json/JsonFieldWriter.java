/*
 * Puts one key into a JSONObject without making the caller handle JSONException.
 */
package com.jalvorix.ad.sdk.util.json;

import com.jalvorix.ad.sdk.util.ZCLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFieldWriter {

    private JsonFieldWriter() {
    }

    /**
     * Puts the value; a value JSON cannot hold is left out.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a NaN or infinite number, and those cases
            // end in the log line; a null value removes the key instead.
            json.put(key, value);
        } catch (JSONException e) {
            ZCLogger.e("JsonFieldWriter", key + ": " + e.getMessage());
        }
    }
}
