/*
 * Builds request ids from one shared instance: the code id, an underscore, then a random UUID's 32
 * hex digits with the dashes removed.
 */
package com.jalvorix.ad.sdk.util;

import android.content.Context;

import java.util.UUID;

/**
 * Request ids: the code id and a random part, unique per request.
 */
public final class IdGenerator {

    private static final IdGenerator INSTANCE = new IdGenerator();

    public static IdGenerator getInstance() {
        return INSTANCE;
    }

    public String generate(Context context, String codeId) {
        return codeId + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
