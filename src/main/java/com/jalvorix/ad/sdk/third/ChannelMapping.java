/*
 * Resolves a channel's ids for an ad before a loader requests from that channel: the loader passes
 * a callback, which either the cache or a server lookup fills, while every failure goes to the
 * ad's notifyFailed instead.
 */
package com.jalvorix.ad.sdk.third;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.AdBase;
import com.jalvorix.ad.sdk.api.APICallback;
import com.jalvorix.ad.sdk.api.AdApiClient;
import com.jalvorix.ad.sdk.api.model.mapping.AdChannelConfig;
import com.jalvorix.ad.sdk.api.model.mapping.AdResponse;

/**
 * A channel's app and slot ids for the ad's code: the cached mapping when complete, else the ad
 * server's, cached under codeId + channel. An incomplete or failed mapping fails the channel.
 */
public final class ChannelMapping {

    public interface Callback {
        void onMapping(AdChannelConfig config);
    }

    private ChannelMapping() {
    }

    /**
     * Calls back once on success and never on failure, so a loader's request step runs only with
     * both ids non-empty.
     */
    public static void fetch(final AdBase ad, final int channel, final Callback callback) {
        final String codeId = ad.getAdConfiguration().getCodeId();
        AdResponse cached = AdApiClient.getCachedResponse(ad.getContext(), channel, codeId);
        // A cached mapping missing either id is ignored and fetched again rather than failing.
        if (cached != null && complete(cached.getChannelConfig())) {
            callback.onMapping(cached.getChannelConfig());
            return;
        }
        AdApiClient.requestCodeIdMapping(ad.getContext(), channel, codeId, new APICallback<AdResponse>() {
            @Override
            public void onSuccess(String response, AdResponse result) {
                // The server call succeeded but gave no usable ids; code 0 marks this as a mapping
                // failure, not a network error.
                if (!complete(result.getChannelConfig())) {
                    ad.notifyFailed(channel, 0, "codeId mapping failed");
                    return;
                }
                // Stores the raw reply only after the check, so an incomplete mapping never enters
                // the cache; the key is plain string concatenation, e.g. codeId "abc" and channel
                // 6 give "abc6".
                AdApiClient.saveCodeMapping(ad.getContext(), codeId + channel, response);
                callback.onMapping(result.getChannelConfig());
            }

            @Override
            public void onFailure(int code, String msg) {
                ad.notifyFailed(channel, code, msg);
            }
        });
    }

    private static boolean complete(AdChannelConfig config) {
        return config != null && !TextUtils.isEmpty(config.getAppId()) && !TextUtils.isEmpty(config.getSlotId());
    }
}
