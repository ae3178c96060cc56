// Stand-in for the InMobi SDK's entry point: init with the account id.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    private static String accountId;

    private InMobiSdk() {
    }

    public static synchronized void init(Context context, String id) {
        accountId = id;
    }

    public static synchronized String getAccountId() {
        return accountId;
    }
}
