/*
 * Binds one ad's context, code id, position id and channel, and sends show and click events
 * through AdApiClient with a combined channel and position tag.
 */
package com.jalvorix.ad.sdk.log;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.util.AdConstants;

/**
 * Reports one network ad's exposure and clicks to the ad server.
 */
public class AdEventLogger {

    private final Context context;
    private final String codeId;
    private final String posId;
    private final int channel;

    public AdEventLogger(Context context, String codeId, String posId, int channel) {
        this.context = context;
        this.codeId = codeId;
        this.posId = posId;
        this.channel = channel;
    }

    /**
     * The tag joins channel and posId with an underscore, e.g. channel 5 and posId "p1" give
     * "5_p1"; a null posId gives "5_null".
     */
    public void reportExposure() {
        AdApiClient.reportEvent(context, AdConstants.EVENT_SHOW, codeId, channel + "_" + posId);
    }

    public void reportClick() {
        AdApiClient.reportEvent(context, AdConstants.EVENT_CLICK, codeId, channel + "_" + posId);
    }
}
