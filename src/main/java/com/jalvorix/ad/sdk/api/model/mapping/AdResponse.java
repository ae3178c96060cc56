/*
 * Parses the server's raw reply text and builds a channel config from its "data" object.
 */
package com.jalvorix.ad.sdk.api.model.mapping;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's mapping of a code id on one channel, parsed from its raw reply.
 */
public class AdResponse {

    private AdChannelConfig channelConfig;

    /**
     * Malformed JSON text throws JSONException; a reply without a "data" object returns a response
     * whose getChannelConfig is null instead of failing.
     */
    public static AdResponse fromJson(String json) throws JSONException {
        AdResponse response = new AdResponse();
        JSONObject data = new JSONObject(json).optJSONObject("data");
        if (data != null) {
            response.channelConfig = new AdChannelConfig(data);
        }
        return response;
    }

    public AdChannelConfig getChannelConfig() {
        return channelConfig;
    }
}
