/*
 * Has a single static encode method and no state.
 */
package com.jalvorix.ad.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Packs a report's JSON for the ad server's "p" parameter: UTF-8, Base64 without line breaks.
 */
public final class PayloadEncoder {

    private PayloadEncoder() {
    }

    public static String encode(String json) {
        // Every 3 bytes become 4 characters, padded with '=' to a multiple of 4; for example, the
        // 2-byte "{}" gives 4 characters ending in one '='.
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
