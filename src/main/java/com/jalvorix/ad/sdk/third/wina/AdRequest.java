/*
 * Wraps one ad-server request for a channel and code id: load sends it through
 * AdApiClient.requestAds and passes the outcome to the listener set beforehand. Only the first
 * entry of the reply's items array becomes a RewardVideoAd; any further entries are ignored.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.core.model.RewardVideoAd;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the own channel's video ad for a code from the ad server: the first of its items.
 */
public class AdRequest {

    private final Context context;
    private final int channel;
    private final String codeId;
    private AdLoadListener listener;

    public AdRequest(Context context, int channel, String codeId) {
        this.context = context;
        this.channel = channel;
        this.codeId = codeId;
    }

    /**
     * Must be set before load's reply arrives, since both callbacks call the listener directly.
     */
    public void setLoadListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdApiClient.requestAds(context, channel, codeId, new APICallback<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                JSONArray items = data.optJSONArray("items");
                if (items == null || items.length() == 0) {
                    listener.onAdFailed(0, "no ad");
                    return;
                }
                listener.onAdLoaded(RewardVideoAd.fromJson(items.optJSONObject(0), channel));
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onAdFailed(code, msg);
            }
        });
    }
}
