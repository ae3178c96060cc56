/*
 * Wraps one AdApiClient.requestAds call for a channel and code. The response's items array becomes
 * AdItems tagged with the channel, and its result object becomes an AdResult; both go to the
 * callback, while errors pass through unchanged.
 */
package com.jalvorix.ad.sdk.third.wina;

import android.content.Context;

import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.bean.ad.AdItem;
import com.jalvorix.ad.sdk.api.bean.ad.AdResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the own channel's ads for a code from the ad server.
 */
public class WinaRequest {

    private final Context context;
    private final int channel;
    private final String codeId;
    /**
     * Read only when the response arrives, so setCallback has to be called before load.
     */
    private WinaCallback callback;

    public WinaRequest(Context context, int channel, String codeId) {
        this.context = context;
        this.channel = channel;
        this.codeId = codeId;
    }

    public void setCallback(WinaCallback callback) {
        this.callback = callback;
    }

    public void load() {
        AdApiClient.requestAds(context, channel, codeId, new APICallback<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                // Missing keys give null: no items means an empty list reaches onSuccess, and a
                // missing result is replaced by an empty JSONObject so AdResult always gets an
                // object.
                JSONObject result = data.optJSONObject("result");
                JSONArray items = data.optJSONArray("items");
                List<AdItem> ads = new ArrayList<>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    // A non-object entry in the array comes back from optJSONObject as null and is
                    // passed to fromJson as it is.
                    ads.add(AdItem.fromJson(items.optJSONObject(i), channel));
                }
                callback.onSuccess(ads, new AdResult(result == null ? new JSONObject() : result, channel));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
