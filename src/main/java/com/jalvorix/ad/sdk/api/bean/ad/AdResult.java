/*
 * Immutable summary of one batch of own-channel ads, parsed from a JSON object with a fallback
 * channel.
 */
package com.jalvorix.ad.sdk.api.bean.ad;

import org.json.JSONObject;

/**
 * What the ad server says about one batch of own-channel ads: the channel that delivered them
 * and the tag and id that later reports quote.
 */
public class AdResult {

    private final int channelType;
    private final String responseTag;
    private final String responseId;

    /**
     * The JSON's channelType wins and the argument is only the fallback, so {} with 3 gives 3. A
     * missing tag or id becomes an empty string.
     */
    public AdResult(JSONObject json, int channelType) {
        this.channelType = json.optInt("channelType", channelType);
        this.responseTag = json.optString("responseTag");
        this.responseId = json.optString("responseId");
    }

    public int getChannelType() {
        return channelType;
    }

    public String getResponseTag() {
        return responseTag;
    }

    public String getResponseId() {
        return responseId;
    }
}
