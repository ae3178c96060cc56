/*
 * Holds the SDK's shared string keys and codes: the event names sent in reports, the download
 * status codes, the keys of the landing page's page-info report and the folder for downloaded
 * apps.
 */
package com.jalvorix.ad.sdk.util;

import android.os.Environment;

import java.io.File;

public final class AdConstants {

    /**
     * The ad server; the system property AD_SERVER_PROPERTY, when set, points elsewhere.
     */
    public static final String AD_SERVER = "http://127.0.0.1:8090/";
    public static final String AD_SERVER_PROPERTY = "ad.server.url";

    /**
     * These are the basic impression and click events.
     */
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";

    /**
     * These events cover the reward video's life cycle from load to close, plus the error,
     * interaction and download events.
     */
    public static final String EVENT_LOAD_SUCCESS = "load_success";
    public static final String EVENT_VIDEO_CACHED = "video_cached";
    public static final String EVENT_VIDEO_COMPLETE = "video_complete";
    public static final String EVENT_REWARD = "reward";
    public static final String EVENT_AD_CLOSE = "ad_close";
    public static final String EVENT_ERROR = "error";
    public static final String EVENT_VIDEO_CLICK = "video_click";
    public static final String EVENT_MUTED_CLICK = "muted_click";
    public static final String EVENT_WEB_DOWNLOAD = "web_download";
    public static final String DOWNLOAD_STATUS_EVENT = "download_status";
    /**
     * Status codes run 0 idle, 1 active, 2 paused, 3 failed, 4 finished and 5 installed; each
     * value is distinct, so one int names exactly one state.
     */
    public static final int DOWNLOAD_IDLE_STATUS = 0;
    public static final int DOWNLOAD_ACTIVE_STATUS = 1;
    public static final int DOWNLOAD_PAUSED_STATUS = 2;
    public static final int DOWNLOAD_FAILED_STATUS = 3;
    public static final int DOWNLOAD_FINISHED_STATUS = 4;
    public static final int INSTALLED_STATUS = 5;
    /**
     * The strategy item whose reward config gives the reward video's orientation.
     */
    public static final String REWARD_TYPE_KEY = "REWARD_TYPE_SETTING";

    /**
     * The landing page's report of what the page is about.
     */
    public static final String KEY_REPORT_TYPE = "reportType";
    public static final String REPORT_TYPE_PAGE_INFO = "page_info";
    /**
     * These are the field keys of the page-info report's JSON, sent alongside a reportType of
     * REPORT_TYPE_PAGE_INFO.
     */
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_SCREEN_SIZE = "screenSize";
    public static final String KEY_AD_ID = "adId";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_KEYWORDS = "keywords";
    public static final String KEY_URL = "url";
    public static final String KEY_NETWORK_TYPE = "networkType";

    /**
     * Where the download service keeps the apps it downloads.
     */
    public static final File DOWNLOAD_DIR = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);

    private AdConstants() {
    }
}
