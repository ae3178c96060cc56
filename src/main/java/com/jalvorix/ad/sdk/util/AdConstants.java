package com.jalvorix.ad.sdk.util;

public final class AdConstants {

    /**
     * The ad server; the system property AD_SERVER_PROPERTY, when set, points elsewhere.
     */
    public static final String AD_SERVER = "http://127.0.0.1:8090/";
    public static final String AD_SERVER_PROPERTY = "ad.server.url";

    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";

    private AdConstants() {
    }
}
