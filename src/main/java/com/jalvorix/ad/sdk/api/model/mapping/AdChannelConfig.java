/*
 * Holds the app id and slot id read from a JSON object; a missing field becomes an empty string,
 * which ChannelMapping counts as incomplete.
 */
package com.jalvorix.ad.sdk.api.model.mapping;

import org.json.JSONObject;

/**
 * One channel's ids for a code: the network's app id and its slot id.
 */
public class AdChannelConfig {

    private final String appId;
    private final String slotId;

    /**
     * Package-private, so AdResponse.fromJson is the shown way to build one.
     */
    AdChannelConfig(JSONObject json) {
        appId = json.optString("appId");
        slotId = json.optString("slotId");
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }
}
